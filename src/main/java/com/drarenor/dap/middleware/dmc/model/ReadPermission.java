package com.drarenor.dap.middleware.dmc.model;

/**
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() results.
 */
public enum ReadPermission {
    /**
     * PUBLIC: general link, everyone can read;
     * TENANT: everyone in the tenant can read
     * CREATOR: only creator can read
     */
    PUBLIC,
    TENANT,
    CREATOR
}
