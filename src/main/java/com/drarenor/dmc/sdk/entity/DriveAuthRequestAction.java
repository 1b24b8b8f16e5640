/*
 * Enum of three constants, Read, Write and Auth, with no other members.
 */
package com.drarenor.dmc.sdk.entity;

public enum DriveAuthRequestAction {
    Read,
    Write,
    Auth
}
