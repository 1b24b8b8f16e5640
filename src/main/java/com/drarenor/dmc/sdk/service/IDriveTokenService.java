/*
 * Deprecated interface whose methods each return a token String, built from a DriveAuthRequest,
 * optionally with an explicit tenant, or for a single directory or file target id.
 */
package com.drarenor.dmc.sdk.service;

import com.drarenor.dmc.sdk.entity.DriveAuthRequest;

/**
 * 获取DigiwinDrive的AccessToken
 */
@Deprecated
public interface IDriveTokenService {

    String getDriveToken(DriveAuthRequest authRequest);

    String getDriveTokenByTenant(String tenantId, DriveAuthRequest authRequest);

    /**
     * 获取目录写token
     * @param targetId 目录ID
     */
    String getDirWriteDriveToken(String targetId);

    /**
     * 获取目录读token
     * @param targetId 目录ID
     */
    String getDirReadDriveToken(String targetId);

    /**
     * 获取文件读token
     */
    String getFileReadDriveToken(String targetId);

    String getFileWriteDriveToken(String targetId);

}
