/*
 * Validates arguments for upload, download, file-info and directory operations, each method
 * throwing IllegalArgumentException on the first bad argument and returning nothing otherwise.
 * Overloads mirror the parameter shapes of the calling operations, so a caller picks the one
 * matching its own arguments. Where tenant ids are passed as varargs, their check is delegated to
 * TenantId.checkId and runs only after the other arguments pass. The last two methods resolve
 * values instead of validating.
 */
package com.drarenor.dmc.sdk.util;

import com.drarenor.dap.middleware.dmc.common.context.TenantId;
import com.drarenor.dap.middleware.dmc.common.utils.DMCUtils;
import com.drarenor.dmc.sdk.config.ServerSetting;
import com.drarenor.dmc.sdk.entity.BatchOperationIds;
import com.drarenor.dmc.sdk.entity.FileInfo;

public class  ArgumentUtils {

    /**
     * Only null is rejected here; neither argument's content is inspected, so an empty byte array
     * passes.
     */
    public static void uploadBytes(byte[] bytes, FileInfo fileInfo) {
        if (bytes == null) {
            throw new IllegalArgumentException("The bytes is null ");
        }
        if (fileInfo == null) {
            throw new IllegalArgumentException("The fileInfo is null ");
        }
    }

    /**
     * fileId goes through StringUtil.isEmpty, so an empty id is refused with the same "is null"
     * message as a null one, while bytes only needs to be non-null.
     */
    public static void uploadBytes(byte[] bytes, String fileId, TenantId... tenantId) {
        if (bytes == null) {
            throw new IllegalArgumentException("The bytes is null ");
        }
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null ");
        }
        TenantId.checkId(tenantId);
    }

    /**
     * localPath is only null-checked, so an empty path passes, and whether the file exists is not
     * looked at.
     */
    public static void uploadLocal(String localPath, FileInfo fileInfo) {
        if (localPath == null) {
            throw new IllegalArgumentException("The localPath is null ");
        }
        if (fileInfo == null) {
            throw new IllegalArgumentException("The fileInfo is null ");
        }
    }

    public static void uploadLocal(String localPath, String fileId, TenantId... tenantId) {
        if (localPath == null) {
            throw new IllegalArgumentException("The localPath is null ");
        }
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null ");
        }
        TenantId.checkId(tenantId);
    }

    public static void download(String fileId, TenantId... tenantId) {
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null ");
        }
        TenantId.checkId(tenantId);
    }

    /**
     * saveToPath is null-checked only, unlike fileId, so an empty target path gets through.
     */
    public static void download(String fileId, String saveToPath, TenantId... tenantId) {
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null ");
        }
        if (saveToPath == null) {
            throw new IllegalArgumentException("The saveToPath is null ");
        }
        TenantId.checkId(tenantId);
    }

    public static void fileInfo(String fileId, TenantId ...tenantId){
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null");
        }
        TenantId.checkId(tenantId);
    }

    public static void fileInfo(String fileId, String fileName, TenantId ...tenantId) {
        if (StringUtil.isEmpty(fileId)) {
            throw new IllegalArgumentException("The fileId is null");
        }
        if (StringUtil.isEmpty(fileName)) {
            throw new IllegalArgumentException("The fileName is null");
        }
        TenantId.checkId(tenantId);
    }

    /**
     * The batch object is null-checked only; the ids inside it are not examined.
     */
    public static void fileInfo(BatchOperationIds operationIds ,TenantId ...tenantId){
        if(operationIds == null){
            throw new IllegalArgumentException("The operationIds is null");
        }
        TenantId.checkId(tenantId);
    }

    public static void directory(String directoryId){
        if(StringUtil.isEmpty(directoryId)){
            throw new IllegalArgumentException("The directoryId is null");
        }
    }

    public static void directoryName(String directoryName){
        if (StringUtil.isEmpty(directoryName)) {
            throw new IllegalArgumentException("The directoryName is null");
        }
    }

    /**
     * The id is checked before the name, so when both are empty the error names the id.
     */
    public static void directory(String directoryId, String directoryName) {
        if(StringUtil.isEmpty(directoryId)){
            throw new IllegalArgumentException("The directoryId is null");
        }
        if(StringUtil.isEmpty(directoryName)){
            throw new IllegalArgumentException("The directoryName is null");
        }
    }

    /**
     * Falls back to the configured default when no bucket is given: null or "" returns
     * ServerSetting.getBucketName(), while "b1" returns "b1" unchanged.
     */
    public static String getBucketName(String bucketName) {
        if (StringUtil.isEmpty(bucketName)) {
            return ServerSetting.getBucketName();
        } else {
            return bucketName;
        }
    }

    /**
     * Performs no check itself; the result is whatever DMCUtils.getDirId gives for the input.
     */
    public static String getDirectoryId(String directoryId) {
        return DMCUtils.getDirId(directoryId);
    }
}
