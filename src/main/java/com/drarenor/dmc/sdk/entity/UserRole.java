/*
 * Enum of four constants, None, PublicUser, SysAdmin and BucketCreator, with no other members.
 */
package com.drarenor.dmc.sdk.entity;

public enum UserRole {
    None,
    PublicUser,
    SysAdmin,
    BucketCreator
}
