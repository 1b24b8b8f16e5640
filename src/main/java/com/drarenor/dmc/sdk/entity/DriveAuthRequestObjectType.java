/*
 * Enum of two constants, Directory and File, with no other members.
 */
package com.drarenor.dmc.sdk.entity;

public enum DriveAuthRequestObjectType {
    Directory,
    File
}
