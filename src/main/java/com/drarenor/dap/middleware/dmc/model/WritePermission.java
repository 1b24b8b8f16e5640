/*
 * Enum of two constants, TENANT and CREATOR, with no other members.
 */
package com.drarenor.dap.middleware.dmc.model;

public enum WritePermission {
    TENANT,
    CREATOR
}
