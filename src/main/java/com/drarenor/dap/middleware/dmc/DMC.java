/*
 * Declares the client for a remote file store: copying, moving, deleting, uploading, downloading,
 * image resizing, the recycle bin, sharing, and directory and file metadata, plus tenant and token
 * switching. Most operations come as overload families, where the shortest form takes a path and
 * longer forms add a target, name, directory, FileInfo or a single request object. Every file
 * operation declares a checked Exception, while the token, tenant, shutdown and pool-stats methods
 * declare none.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.internal.client.OSS;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;
import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileOpRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.ImageInfo;
import com.drarenor.dap.middleware.dmc.model.ImageUpload;
import com.drarenor.dap.middleware.dmc.model.MultipartUploadRequest;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dap.middleware.dmc.model.ShareRequest;
import com.drarenor.dap.middleware.dmc.model.UploadMultiRequest;
import com.drarenor.dap.middleware.dmc.model.UploadRequest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * Inherits both OSS and the SystemConfig admin methods, so one DMC reference covers both.
 */
public interface DMC extends OSS, SystemConfig {

    /**
     * Copy forms return a String, whereas move returns void; the one-argument forms name no
     * destination and the two-argument forms add one.
     */
    String copy(String path) throws Exception;

    String copy(String path, String newPath) throws Exception;

    String copyDir(String path) throws Exception;

    String copyDir(String path, String newPath) throws Exception;

    /**
     * Batch copy takes files and directories in separate lists plus one target path, or the same
     * data as a FileOpRequest, and returns a FileOpTree list.
     */
    List<FileOpTree> batchCopy(List<String> targetFiles, List<String> targetDirs, String targetPath) throws Exception;

    List<FileOpTree> batchCopy(FileOpRequest fileOpRequest) throws Exception;

    void move(String path) throws Exception;

    void move(String sourcePath, String targetDir) throws Exception;

    void moveDir(String dirPath) throws Exception;

    void moveDir(String dirPath, String targetPath) throws Exception;

    void batchMove(List<String> targetFiles, List<String> targetDirs, String targetPath) throws Exception;

    void batchMove(FileOpRequest fileOpRequest) throws Exception;

    /**
     * delete and deleteDir return nothing; compare remove and removeDir below, which return a
     * RecycleBin record.
     */
    void delete(String path) throws Exception;

    void deleteDir(String path) throws Exception;

    void batchDelete(List<String> filePaths, List<String> directoryPaths) throws Exception;

    void batchDelete(BatchRequest batchRequest) throws Exception;

    /**
     * Uploads accept a File, byte array or InputStream; the destination is optionally set by name
     * and directory strings, by a FileInfo, or by an UploadRequest, and each returns a FileInfo.
     */
    FileInfo upload(File file) throws Exception;

    FileInfo upload(File file, String fileName) throws Exception;

    FileInfo upload(File file, String fileName, String directory) throws Exception;

    FileInfo upload(File file, FileInfo fileInfo) throws Exception;

    FileInfo upload(byte[] bytes, String fileName) throws Exception;

    FileInfo upload(byte[] bytes, String fileName, String directory) throws Exception;

    FileInfo upload(byte[] bytes, FileInfo fileInfo) throws Exception;

    FileInfo upload(InputStream inputStream, String fileName) throws Exception;

    FileInfo upload(InputStream inputStream, String fileName, String directory) throws Exception;

    FileInfo upload(InputStream inputStream, FileInfo fileInfo) throws Exception;

    FileInfo upload(UploadRequest uploadRequest) throws Exception;

    /**
     * coverUpload takes the existing path first, then the new content.
     */
    FileInfo coverUpload(String path, File file) throws Exception;

    FileInfo coverUpload(String path, byte[] bytes) throws Exception;

    FileInfo coverUpload(String path, InputStream inputStream) throws Exception;

    List<FileInfo> batchUpload(List<File> files) throws Exception;

    List<FileInfo> batchUpload(List<File> files, List<FileInfo> fileInfos) throws Exception;

    /**
     * Byte and stream batches need their own method names because List<byte[]>, List<InputStream>
     * and List<File> erase to the same List type and could not overload batchUpload.
     */
    List<FileInfo> batchUploadBytes(List<byte[]> files, List<String> names) throws Exception;

    List<FileInfo> batchUploadBytes(List<byte[]> files, Map<String, FileInfo> fileInfoMap) throws Exception;

    List<FileInfo> batchUploadStream(List<InputStream> inputStreams, List<String> names) throws Exception;

    List<FileInfo> batchUploadStream(List<InputStream> inputStreams, Map<String, FileInfo> fileInfoMap) throws Exception;

    List<FileInfo> batchUpload(UploadMultiRequest uploadMultiRequest) throws Exception;

    /**
     * Multipart upload returns a String rather than a FileInfo; partSize is an int in the
     * overloads that take it.
     */
    String multipartUpload(File file) throws Exception;

    String multipartUpload(File file, int partSize) throws Exception;

    String multipartUpload(File file, FileInfo fileInfo) throws Exception;

    String multipartUpload(File file, FileInfo fileInfo, int partSize) throws Exception;

    String multipartUpload(InputStream inputStream, FileInfo fileInfo) throws Exception;

    String multipartUpload(InputStream inputStream, FileInfo fileInfo, int partSize) throws Exception;

    String multipartUpload(MultipartUploadRequest multipartUploadRequest) throws Exception;

    /**
     * The byte[] form holds the whole file in memory; the other forms write to a local path,
     * optionally under a new name, or to an OutputStream the caller supplies.
     */
    byte[] download(String path) throws Exception;

    void download(String path, String localPath) throws Exception;

    void download(String path, String localPath, String newName) throws Exception;

    void download(String path, OutputStream outputStream) throws Exception;

    /**
     * Batch download mirrors the single download targets but takes file and directory lists,
     * returning all content as one byte array in the byte[] forms.
     */
    byte[] batchDownload(List<String> targetFiles, List<String> targetDirs) throws Exception;

    void batchDownload(List<String> targetFiles, List<String> targetDirs, String localPath) throws Exception;

    void batchDownload(List<String> targetFiles, List<String> targetDirs, String localPath, String newName) throws Exception;

    void batchDownload(List<String> targetFiles, List<String> targetDirs, OutputStream outputStream) throws Exception;

    byte[] batchDownload(BatchRequest batchRequest) throws Exception;

    /**
     * Image info comes back as a list even for one path; needExif is passed only in the
     * two-argument form.
     */
    List<ImageInfo> getImageInfo(String path) throws Exception;

    List<ImageInfo> getImageInfo(String path, boolean needExif) throws Exception;

    /**
     * Path-based resizes take width, height or both as ints plus an optional isNew flag, and
     * return an ImageInfo.
     */
    ImageInfo resizeImageWidth(String path, int w) throws Exception;

    ImageInfo resizeImageWidth(String path, int w, boolean isNew) throws Exception;

    ImageInfo resizeImageHeight(String path, int h) throws Exception;

    ImageInfo resizeImageHeight(String path, int h, boolean isNew) throws Exception;

    ImageInfo resizeImage(String path, int w, int h) throws Exception;

    ImageInfo resizeImage(String path, int w, int h, boolean isNew) throws Exception;

    /**
     * Resizes that take a local File with a FileInfo return an ImageUpload instead of an
     * ImageInfo.
     */
    ImageUpload resizeImage(File file, FileInfo fileInfo) throws Exception;

    ImageUpload resizeImageWidth(File file, FileInfo fileInfo, int w) throws Exception;

    ImageUpload resizeImageHeight(File file, FileInfo fileInfo, int h) throws Exception;

    ImageUpload resizeImage(File file, FileInfo fileInfo, int w, int h) throws Exception;

    RecycleBin remove(String path) throws Exception;

    RecycleBin removeDir(String path) throws Exception;

    List<RecycleBin> batchRemove(List<String> filePaths, List<String> directoryPaths) throws Exception;

    List<RecycleBin> batchRemove(BatchRequest batchRequest) throws Exception;

    /**
     * Recycle bin entries are addressed by path strings, singly or as a list, and for restore also
     * through a BatchRequest.
     */
    void deleteRecycleBin(String path) throws Exception;

    void batchDeleteRecycleBin(List<String> paths) throws Exception;

    void clearRecycleBin() throws Exception;

    void restoreRecycleBin(String path) throws Exception;

    void batchRestoreRecycleBin(List<String> paths) throws Exception;

    void batchRestoreRecycleBin(BatchRequest batchRequest) throws Exception;

    /**
     * 撤销删除（只用于误删除返回）
     */
    void restore(String path) throws Exception;

    /**
     * 批量撤销删除
     */
    void batchRestore(List<String> paths) throws Exception;

    /**
     * A share's lifetime is set by an expiry LocalDateTime or a day count, optionally with the
     * express flag, or through a ShareRequest.
     */
    ShareInfo share(String targetPath) throws Exception;

    ShareInfo share(String targetPath, LocalDateTime expireDate) throws Exception;

    ShareInfo share(String targetPath, int validDay) throws Exception;

    ShareInfo share(String targetPath, int validDay, boolean express) throws Exception;

    ShareInfo share(ShareRequest shareRequest) throws Exception;

    void deleteShare(String shareId) throws Exception;

    void batchDeleteShare(List<String> shareIds) throws Exception;

    /**
     * Directory and file metadata calls return the updated or fetched DirInfo or FileInfo; lookups
     * by name accept an optional namePath.
     */
    DirInfo createDir(DirInfo dirInfo) throws Exception;

    DirInfo renameDir(String path, String name) throws Exception;

    DirInfo modDirInfo(DirInfo dirInfo) throws Exception;

    DirInfo getDirInfo(String path) throws Exception;

    DirInfo getDirInfoByName(String name) throws Exception;

    DirInfo getDirInfoByName(String name, String namePath) throws Exception;

    FileInfo renameFile(String path, String name) throws Exception;

    FileInfo modFileInfo(FileInfo fileInfo) throws Exception;

    FileInfo modFileExpireDate(String path, LocalDateTime expireDate) throws Exception;

    FileInfo modFileDirectoryId(String path, String directoryId) throws Exception;

    FileInfo getFileInfo(String path) throws Exception;

    FileInfo getFileInfoByName(String name) throws Exception;

    FileInfo getFileInfoByName(String name, String namePath) throws Exception;

    /**
     * getFileInfos lists files either by one path or by a list of directory ids.
     */
    List<FileInfo> getFileInfos(String path) throws Exception;

    List<FileInfo> getFileInfos(List<String> directoryIds) throws Exception;

    /**
     * 获取租户当前的 Token
     */
    String getToken();

    /**
     * 去获取指定 tenantId 的 Token
     */
    String getToken(String tenantId);

    /**
     * 切换租户, 使用开始租户Id或最后使用的租户Id对应Token
     */
    void switchTenantId();

    /**
     * 切换租户
     */
    void switchTenantId(String tenantId);

    /**
     * 设置 AuthorizationToken 所属 tenantId,
     * 以便正常获取对应token。
     */
    DMC setTenantId(String tenantId);

    /**
     * setTenantId and both setIamUserToken forms return the DMC, so calls can be chained.
     */
    DMC setIamUserToken(String iamUserToken);

    /**
     * 动态 rmc服务端设置app-secret-hpt 控制是否校验iam-user-token
     */
    DMC setIamUserToken(String iamUserToken, boolean rmcMode);

    void clearIamUserToken();

    void shutdown();

    String getConnectionPoolStats();
}
