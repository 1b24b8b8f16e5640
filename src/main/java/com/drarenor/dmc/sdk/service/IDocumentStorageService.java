/*
 * Declares the document API: uploading, cover-uploading, downloading, deleting, updating, looking
 * up, copying and moving files, and the matching directory operations plus listing. Each operation
 * comes as a family of overloads in which later members add a directory id, a bucket name or a
 * tenant. File operations take trailing TenantId varargs that callers may omit. Upload and
 * download calls return uploader or downloader objects. Because most overloads take only Strings,
 * the number of arguments alone picks the variant, and the position of ids differs between
 * families.
 */
package com.drarenor.dmc.sdk.service;

import com.drarenor.dap.middleware.dmc.common.context.TenantId;
import com.drarenor.dmc.sdk.entity.BatchOperationIds;
import com.drarenor.dmc.sdk.entity.ContentsResult;
import com.drarenor.dmc.sdk.entity.DirInfo;
import com.drarenor.dmc.sdk.entity.FileInfo;
import com.drarenor.dmc.sdk.service.discard.IFileInfoTextService;
import com.drarenor.dmc.sdk.service.download.IGeneralDocumentDownloader;
import com.drarenor.dmc.sdk.service.download.ISegmentDocumentDownloader;
import com.drarenor.dmc.sdk.service.upload.ICoverGeneralDocumentUploader;
import com.drarenor.dmc.sdk.service.upload.ICoverSegmentDocumentUploader;
import com.drarenor.dmc.sdk.service.upload.IGeneralDocumentUploader;
import com.drarenor.dmc.sdk.service.upload.ISegmentDocumentUploader;

/**
 * DMC文档中台SDK提供文档存储的相关API
 */
public interface IDocumentStorageService extends IFileInfoTextService {

    /**
     * uploadDocument returns a general uploader and getUploader with the same arguments returns a
     * segment uploader; these FileInfo forms take no fileId, whereas the cover forms below take a
     * fileId and TenantId varargs instead.
     */
    IGeneralDocumentUploader uploadDocument(byte[] source,FileInfo fileInfo);

    IGeneralDocumentUploader uploadDocument(String dirId,String fileName,FileInfo fileInfo);

    IGeneralDocumentUploader uploadDocument(String fileName,FileInfo fileInfo);

    IGeneralDocumentUploader uploadDocument(String dirId,String fileName,FileInfo fileInfo,String bucketName);

    IGeneralDocumentUploader uploadDocument(String fileName,byte[] source,FileInfo fileInfo);

    IGeneralDocumentUploader uploadDocument(String fileName,byte[] source,FileInfo fileInfo,String bucketName);

    ISegmentDocumentUploader getUploader(byte[] source,FileInfo fileInfo);

    ISegmentDocumentUploader getUploader(String dirId, String fileName,FileInfo fileInfo);

    ISegmentDocumentUploader getUploader(String fileName,FileInfo fileInfo);

    ISegmentDocumentUploader getUploader(String dirId, String fileName,FileInfo fileInfo,String bucketName);

    ISegmentDocumentUploader getUploader(String fileName,byte[] source,FileInfo fileInfo);

    ISegmentDocumentUploader getUploader(String fileName,byte[] source,FileInfo fileInfo,String bucketName);


    ICoverGeneralDocumentUploader coverUploadDocument(byte[] source,String fileId,TenantId... tenantId);

    /**
     * Has no fileId parameter, unlike every other cover overload except the matching
     * getUploader(dirId, fileName).
     */
    ICoverGeneralDocumentUploader coverUploadDocument(String dirId,String fileName,TenantId... tenantId);

    ICoverGeneralDocumentUploader coverUploadDocument(String dirId,String fileName,String fileId,TenantId... tenantId);

    ICoverGeneralDocumentUploader coverUploadDocument(String dirId,String fileName,String fileId,String bucketName,TenantId... tenantId);

    ICoverGeneralDocumentUploader coverUploadDocument(String fileName,byte[] source,String fileId,TenantId... tenantId);

    ICoverGeneralDocumentUploader coverUploadDocument(String fileName,byte[] source,String fileId,String bucketName,TenantId... tenantId);

    ICoverSegmentDocumentUploader getUploader(byte[] source,String fileId,TenantId... tenantId);

    /**
     * getUploader("d","f") can match only this form, since the FileInfo form needs three
     * arguments. A bare null third argument fits both FileInfo and TenantId[] and does not compile
     * without a cast.
     */
    ICoverSegmentDocumentUploader getUploader(String dirId,String fileName,TenantId... tenantId);

    /**
     * With three Strings this form is chosen through varargs, so the third String is read as
     * fileId, not as a bucket name; the bucket form needs four Strings.
     */
    ICoverSegmentDocumentUploader getUploader(String dirId,String fileName,String fileId,TenantId... tenantId);

    ICoverSegmentDocumentUploader getUploader(String dirId,String fileName,String fileId,String bucketName,TenantId... tenantId);

    ICoverSegmentDocumentUploader getUploader(String fileName,byte[] source,String fileId,TenantId... tenantId);

    ICoverSegmentDocumentUploader getUploader(String fileName,byte[] source,String fileId,String bucketName,TenantId... tenantId);


    /**
     * Here fileId comes before dirId, but the form that adds fileName puts dirId first, so callers
     * must reorder when switching overloads; three Strings select the bucketName form.
     */
    IGeneralDocumentDownloader downloadDocument(String fileId, String dirId,TenantId... tenantId);

    IGeneralDocumentDownloader downloadDocument(String fileId, String dirId,String bucketName,TenantId... tenantId);

    IGeneralDocumentDownloader downloadDocument(String dirId,String fileId,String fileName,String bucketName,TenantId... tenantId);


    ISegmentDocumentDownloader getDownloader(String fileId,String dirId,TenantId... tenantId);

    ISegmentDocumentDownloader getDownloader(String fileId, String dirId,String bucketName,TenantId... tenantId);

    ISegmentDocumentDownloader getDownloader(String dirId,String fileId,String fileName,String bucketName,TenantId... tenantId);

    /**
     * A lone String is a fileId. With two Strings the first is dirId and the second is fileId, so
     * deleteDocument("A","B") targets file B in directory A. deleteForce follows the same pattern.
     */
    String deleteDocument(String fileId,TenantId... tenantId);

    String deleteDocument(String dirId,String fileId,TenantId... tenantId);

    String deleteDocument(String dirId,String fileId,String bucketName,TenantId... tenantId);

    void deleteForce(String fileId,TenantId... tenantId);

    void deleteForce(String dirId,String fileId,TenantId... tenantId);

    void deleteForce(String dirId,String fileId,String bucketName,TenantId... tenantId);

    void deleteManyDocument(BatchOperationIds ids,TenantId... tenantId);

    void deleteManyDocument(String dirId,BatchOperationIds ids,TenantId... tenantId);

    void deleteManyDocument(String dirId,BatchOperationIds ids,String bucketName,TenantId... tenantId);


    /**
     * Two Strings mean fileId and newName; three mean dirId, fileId and newName, not a bucket.
     */
    void updateDocument(String fileId,String newName,TenantId... tenantId);

    void updateDocument(String dirId,String fileId,String newName,TenantId... tenantId);

    void updateDocument(String dirId, String fileId,String newName,String bucketName,TenantId... tenantId);


    FileInfo getDocumentInfo(String fileId,TenantId... tenantId);

    FileInfo getDocumentInfo(String dirId, String fileId,TenantId... tenantId);

    FileInfo getDocumentInfo(String dirId, String fileId,String bucketName,TenantId... tenantId);

    /**
     * Unlike the neighbouring lookups, this and getDirectoryIdByName take no bucket or tenant
     * argument.
     */
    String getDocumentIdByName(String fileName,String dir);

    /**
     * Three Strings select the bucket form; a source directory is accepted only in the four-String
     * form, where it comes first.
     */
    String copyDocument(String source,String targetDirId,TenantId... tenantId);

    String copyDocument(String source,String targetDirId,String bucketName,TenantId... tenantId);

    String copyDocument(String sourceDir,String source, String targetDirId,String bucketName,TenantId... tenantId);


    void copyManyDocument(BatchOperationIds sources, String targetDirId,TenantId... tenantId);

    void copyManyDocument(String sourceDir,BatchOperationIds sources, String targetDirId,TenantId... tenantId);

    void copyManyDocument(String sourceDir,BatchOperationIds sources, String targetDirId,String bucketName,TenantId... tenantId);


    /**
     * Argument order varies by overload: this form takes fromDirId, fid, toDirId, bucketName,
     * while the three-String form takes fid, toDirId, fromDirId, so moveDocument("a","b","c")
     * moves a into b from c.
     */
    void moveDocument(String fromDirId,String fid,String toDirId,String bucketName,TenantId... tenantId);

    void moveDocument(String fid, String toDirId,TenantId... tenantId);

    void moveDocument(String fid, String toDirId,String fromDirId,TenantId... tenantId);

    void moveManyDocument(BatchOperationIds sources, String targetDirId,TenantId... tenantId);

    void moveManyDocument(String sourceDir,BatchOperationIds sources, String targetDirId,TenantId... tenantId);

    void moveManyDocument(String sourceDir,BatchOperationIds sources, String targetDirId,String bucketName,TenantId... tenantId);

    /**
     * Directory methods take the tenant as a plain trailing String instead of TenantId varargs,
     * and each family grows by bucket, then tenant.
     */
    String createDirectory(String dirName,String parentDirId);
    String createDirectory(String dirName,String parentDirId,String bucket);
    String createDirectory(String dirName,String parentDirId,String bucket,String tenant);

    String deleteDirectory(String dirId);
    String deleteDirectory(String dirId,String bucket);
    String deleteDirectory(String dirId,String bucket,String tenant);

    void updateDirectory(String dirId,String newName);
    void updateDirectory(String dirId,String newName,String bucket);
    void updateDirectory(String dirId,String newName,String bucket,String tenant);

    DirInfo getDirectoryInfo(String dirId);
    DirInfo getDirectoryInfo(String dirId,String bucket);
    DirInfo getDirectoryInfo(String dirId,String bucket,String tenant);

    String getDirectoryIdByName(String dirName,String parentDir);

    String copyDirectory(String dirId,String targetDirId);
    String copyDirectory(String dirId,String targetDirId,String bucket);
    String copyDirectory(String dirId,String targetDirId,String bucket,String tenant);

    void moveDirectory(String dirId,String targetDirId);
    void moveDirectory(String dirId,String targetDirId,String bucket);
    void moveDirectory(String dirId,String targetDirId,String bucket,String tenant);


    ContentsResult listContents(String dirId);
    ContentsResult listContents(String dirId,String bucket);
    ContentsResult listContents(String dirId,String bucket,String tenant);

}
