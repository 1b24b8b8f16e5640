/*
 * Implements the DMC interface by turning each convenience overload into one request object and
 * passing it to the operation object for its area: file operations, file info, uploads, downloads,
 * shares, images, recycle bin, system settings, the V1 calls and tokens. All operation objects
 * share one ServiceClient, which is built from the config and handed this client's getToken as a
 * callback. The constructor decides once whether uploads go through the plain or the encrypting
 * upload operations, by whether the config has a public key, and every upload request is stamped
 * with that key before it is sent. Tenant switching changes the shared config in place, and the V1
 * methods and getToken run through v1, which turns checked failures into DMCException.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.common.auth.AuthCache;
import com.drarenor.dap.middleware.dmc.common.auth.BasicAuthCache;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.common.security.DigitalEnvelopeBuilder;
import com.drarenor.dap.middleware.dmc.common.security.encryption.strategy.EncryptionStrategyFactory;
import com.drarenor.dap.middleware.dmc.internal.DMCConfig;
import com.drarenor.dap.middleware.dmc.internal.client.model.ShareV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadPartV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.operation.FileV1Operation;
import com.drarenor.dap.middleware.dmc.internal.client.operation.UploadV1EncryptionOperation;
import com.drarenor.dap.middleware.dmc.internal.client.operation.UploadV1Operation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCAuthOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCDownloadOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCFileInfoOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCFileOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCImageOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCShareOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCSystemOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCUploadEncryptionOperation;
import com.drarenor.dap.middleware.dmc.internal.operation.DMCUploadOperation;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;
import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.DirRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadPartRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadRequest;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfoRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.FolderInfo;
import com.drarenor.dap.middleware.dmc.model.IamUserToken;
import com.drarenor.dap.middleware.dmc.model.ImageInfo;
import com.drarenor.dap.middleware.dmc.model.ImageUpload;
import com.drarenor.dap.middleware.dmc.model.MultipartUploadRequest;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dap.middleware.dmc.model.ShareRequest;
import com.drarenor.dap.middleware.dmc.model.UploadCoverRequest;
import com.drarenor.dap.middleware.dmc.model.UploadMultiRequest;
import com.drarenor.dap.middleware.dmc.model.UploadRequest;
import com.drarenor.dap.middleware.dmc.model.Whitelist;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * The client that DMCBuilder builds. `path` is the id of a file or directory. With a public key
 * in its config, every upload is encrypted.
 */
public class DMCClient implements DMC {

    /**
     * The part size of the multipartUpload forms that take none.
     */
    public static final int DEFAULT_PART_SIZE = 261120 * 4;
    /**
     * The width of the copy that resizeImage(File, FileInfo) makes.
     */
    public static final int DEFAULT_SHRINK_WIDTH = 200;
    /**
     * The resize forms without isNew keep the original.
     */
    public static final boolean DEFAULT_IS_NEW = true;

    /**
     * Shared with the service client and changed in place by the tenant methods; getToken reads
     * its tenant id on every call, and each upload path reads its public key per request.
     */
    private final DMCConfig config;
    private final ClientConfiguration clientConfiguration;
    /**
     * One instance for the client's lifetime, passed to every operation object below; shutdown and
     * getConnectionPoolStats delegate to it.
     */
    private final ServiceClient serviceClient;
    /**
     * A new cache per client; in this class it is passed only to authOperation, so tokens cached
     * here are not shared with other DMCClient instances.
     */
    private final AuthCache authCache = new BasicAuthCache();
    private final DMCAuthOperation authOperation;
    /**
     * Holds either the plain or the encrypting variant, chosen once in the constructor; the upload
     * methods call it the same way in both cases.
     */
    private final DMCUploadOperation uploadOperation;
    /**
     * Chosen together with uploadOperation, so the V1 uploads are encrypted exactly when the other
     * uploads are.
     */
    private final UploadV1Operation uploadV1Operation;
    private final DMCFileOperation fileOperation;
    private final DMCFileInfoOperation fileInfoOperation;
    private final DMCDownloadOperation downloadOperation;
    private final DMCShareOperation shareOperation;
    private final DMCImageOperation imageOperation;
    private final DMCSystemOperation systemOperation;
    private final FileV1Operation fileV1Operation;
    /**
     * Set only by setTenantId; when it is non-null, switchTenantId() goes back to it.
     */
    private String startTenantId;
    /**
     * The tenant the config held just before the latest switchTenantId(String); switchTenantId()
     * falls back to it when no start tenant was set.
     */
    private String lastTenantId;

    public DMCClient(DMCConfig config, ClientConfiguration clientConfiguration) {
        this.config = config;
        this.clientConfiguration = clientConfiguration;
        // getToken reads authOperation, which is assigned on the next line, so the callback can
        // only work once this constructor has returned.
        this.serviceClient = new ServiceClient(config, clientConfiguration, this::getToken);
        this.authOperation = new DMCAuthOperation(serviceClient, authCache);
        // The branch is taken only here, so setting a public key on the config after construction
        // does not swap the plain operations for the encrypting ones.
        if (config.getPublicKey() == null) {
            this.uploadOperation = new DMCUploadOperation(serviceClient);
            this.uploadV1Operation = new UploadV1Operation(serviceClient);
        } else {
            // One content key for the client's lifetime; the same factory and envelope builder
            // objects go to both upload operations, so V1 and other encrypted uploads use that one
            // key.
            SecretKey contentKey = newContentKey();
            EncryptionStrategyFactory factory = new EncryptionStrategyFactory(contentKey);
            DigitalEnvelopeBuilder envelopeBuilder = new DigitalEnvelopeBuilder(contentKey);
            this.uploadOperation = new DMCUploadEncryptionOperation(serviceClient, factory, envelopeBuilder);
            this.uploadV1Operation = new UploadV1EncryptionOperation(serviceClient, factory, envelopeBuilder);
        }
        this.fileOperation = new DMCFileOperation(serviceClient);
        this.fileInfoOperation = new DMCFileInfoOperation(serviceClient);
        this.downloadOperation = new DMCDownloadOperation(serviceClient);
        this.shareOperation = new DMCShareOperation(serviceClient);
        this.imageOperation = new DMCImageOperation(serviceClient);
        this.systemOperation = new DMCSystemOperation(serviceClient);
        this.fileV1Operation = new FileV1Operation(serviceClient);
    }

    /**
     * Builds a 128-bit AES key with the platform's default key generator provider and random
     * source.
     */
    private static SecretKey newContentKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            // DMCException is unchecked, since the constructor that calls this method declares no
            // exceptions, so a missing AES algorithm surfaces as DMCException with code UNKNOWN
            // and the original exception as cause.
            throw new DMCException(ClientErrorCode.UNKNOWN, e.getMessage(), e);
        }
    }

    public DMCConfig getConfig() {
        return config;
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    // ---------------------------------------------------------------- copy, move, delete

    @Override
    public String copy(String path) throws Exception {
        // A null second argument is sent as the target directory id.
        return copy(path, null);
    }

    @Override
    public String copy(String path, String newPath) throws Exception {
        // The second argument goes in as the target directory id, not a new name; the id of the
        // first returned tree node is the copy's id, and an empty result fails with
        // IndexOutOfBoundsException from get(0).
        return batchCopy(Collections.singletonList(path), Collections.emptyList(), newPath).get(0).getId();
    }

    @Override
    public String copyDir(String path) throws Exception {
        return copyDir(path, null);
    }

    @Override
    public String copyDir(String path, String newPath) throws Exception {
        // Same as copy(String, String), but the id goes in the directory list and the file list is
        // empty.
        return batchCopy(Collections.emptyList(), Collections.singletonList(path), newPath).get(0).getId();
    }

    @Override
    public List<FileOpTree> batchCopy(List<String> targetFiles, List<String> targetDirs, String targetPath) throws Exception {
        // targetPath becomes the request's target directory id; both lists are passed through
        // unchanged.
        return batchCopy(fileOpRequest(targetFiles, targetDirs, targetPath));
    }

    @Override
    public List<FileOpTree> batchCopy(FileOpRequest fileOpRequest) throws Exception {
        return fileOperation.batchCopy(fileOpRequest);
    }

    @Override
    public void move(String path) throws Exception {
        // A null target is passed down as the target directory id.
        move(path, null);
    }

    @Override
    public void move(String sourcePath, String targetDir) throws Exception {
        // A single file with an empty directory list; nothing is returned, unlike copy.
        batchMove(Collections.singletonList(sourcePath), Collections.emptyList(), targetDir);
    }

    @Override
    public void moveDir(String dirPath) throws Exception {
        moveDir(dirPath, null);
    }

    @Override
    public void moveDir(String dirPath, String targetPath) throws Exception {
        // The directory goes in the directory list with an empty file list.
        batchMove(Collections.emptyList(), Collections.singletonList(dirPath), targetPath);
    }

    @Override
    public void batchMove(List<String> targetFiles, List<String> targetDirs, String targetPath) throws Exception {
        batchMove(fileOpRequest(targetFiles, targetDirs, targetPath));
    }

    @Override
    public void batchMove(FileOpRequest fileOpRequest) throws Exception {
        fileOperation.batchMove(fileOpRequest);
    }

    @Override
    public void delete(String path) throws Exception {
        // An empty directory list is sent beside the one file; deleteDir does the reverse.
        batchDelete(Collections.singletonList(path), Collections.emptyList());
    }

    @Override
    public void deleteDir(String path) throws Exception {
        batchDelete(Collections.emptyList(), Collections.singletonList(path));
    }

    @Override
    public void batchDelete(List<String> filePaths, List<String> directoryPaths) throws Exception {
        // BatchRequest takes files first, then directories.
        batchDelete(new BatchRequest(filePaths, directoryPaths));
    }

    @Override
    public void batchDelete(BatchRequest batchRequest) throws Exception {
        fileOperation.batchDelete(batchRequest);
    }

    @Override
    public void restore(String path) throws Exception {
        batchRestore(Collections.singletonList(path));
    }

    @Override
    public void batchRestore(List<String> paths) throws Exception {
        // Restoring passes null, not an empty list, for the directories.
        fileOperation.batchRestore(new BatchRequest(paths, null));
    }

    // ---------------------------------------------------------------- uploads

    @Override
    public FileInfo upload(File file) throws Exception {
        // The stored name defaults to the local file's name.
        return upload(file, file.getName());
    }

    @Override
    public FileInfo upload(File file, String fileName) throws Exception {
        return upload(file, fileName, null);
    }

    @Override
    public FileInfo upload(File file, String fileName, String directory) throws Exception {
        // Builds a FileInfo with only a name and directory id; a null directory is passed through
        // as null.
        return upload(file, fileInfo(fileName, directory));
    }

    @Override
    public FileInfo upload(File file, FileInfo fileInfo) throws Exception {
        // The request carries exactly one source; the byte and stream forms fill setBytes or
        // setInput instead of setFile.
        UploadRequest request = new UploadRequest();
        request.setFile(file);
        request.setFileInfo(fileInfo);
        return upload(request);
    }

    @Override
    public FileInfo upload(byte[] bytes, String fileName) throws Exception {
        return upload(bytes, fileName, null);
    }

    @Override
    public FileInfo upload(byte[] bytes, String fileName, String directory) throws Exception {
        return upload(bytes, fileInfo(fileName, directory));
    }

    @Override
    public FileInfo upload(byte[] bytes, FileInfo fileInfo) throws Exception {
        UploadRequest request = new UploadRequest();
        request.setBytes(bytes);
        request.setFileInfo(fileInfo);
        return upload(request);
    }

    @Override
    public FileInfo upload(InputStream inputStream, String fileName) throws Exception {
        return upload(inputStream, fileName, null);
    }

    @Override
    public FileInfo upload(InputStream inputStream, String fileName, String directory) throws Exception {
        return upload(inputStream, fileInfo(fileName, directory));
    }

    @Override
    public FileInfo upload(InputStream inputStream, FileInfo fileInfo) throws Exception {
        UploadRequest request = new UploadRequest();
        request.setInput(inputStream);
        request.setFileInfo(fileInfo);
        return upload(request);
    }

    @Override
    public FileInfo upload(UploadRequest uploadRequest) throws Exception {
        // Overwrites any public key the caller put in the request with the config's, which may be
        // null when no encryption is configured.
        uploadRequest.setPublicKey(config.getPublicKey());
        return uploadOperation.upload(uploadRequest);
    }

    @Override
    public FileInfo coverUpload(String path, File file) throws Exception {
        // Each coverUpload form fills one source and funnels into the private overload, which adds
        // the target id and key.
        UploadCoverRequest request = new UploadCoverRequest();
        request.setFile(file);
        return coverUpload(path, request);
    }

    @Override
    public FileInfo coverUpload(String path, byte[] bytes) throws Exception {
        UploadCoverRequest request = new UploadCoverRequest();
        request.setBytes(bytes);
        return coverUpload(path, request);
    }

    @Override
    public FileInfo coverUpload(String path, InputStream inputStream) throws Exception {
        UploadCoverRequest request = new UploadCoverRequest();
        request.setInput(inputStream);
        return coverUpload(path, request);
    }

    private FileInfo coverUpload(String path, UploadCoverRequest request) throws Exception {
        // The path is the id of the existing file whose content is replaced.
        request.setFileId(path);
        request.setPublicKey(config.getPublicKey());
        return uploadOperation.coverUpload(request);
    }

    @Override
    public List<FileInfo> batchUpload(List<File> files) throws Exception {
        // Each File's own name becomes its FileInfo name, in list order, with no directory; e.g.
        // files a.txt and b.png give infos named a.txt and b.png at positions 0 and 1.
        return batchUpload(files, fileInfos(files.stream().map(File::getName).collect(Collectors.toList())));
    }

    @Override
    public List<FileInfo> batchUpload(List<File> files, List<FileInfo> fileInfos) throws Exception {
        UploadMultiRequest request = new UploadMultiRequest();
        request.setFiles(files);
        request.setFileInfos(fileInfos);
        return batchUpload(request);
    }

    @Override
    public List<FileInfo> batchUploadBytes(List<byte[]> files, List<String> names) throws Exception {
        UploadMultiRequest request = new UploadMultiRequest();
        request.setBytes(files);
        // Names pair with the byte arrays by position, so both lists should have the same order
        // and length.
        request.setFileInfos(fileInfos(names));
        return batchUpload(request);
    }

    /**
     * The map's entries, in its order, go with the files: the key is the file's name, unless its
     * FileInfo names it.
     */
    @Override
    public List<FileInfo> batchUploadBytes(List<byte[]> files, Map<String, FileInfo> fileInfoMap) throws Exception {
        // The caller's FileInfo objects in the map are changed in place when their file name is
        // null.
        UploadMultiRequest request = new UploadMultiRequest();
        request.setBytes(files);
        request.setFileInfos(fileInfos(fileInfoMap));
        return batchUpload(request);
    }

    @Override
    public List<FileInfo> batchUploadStream(List<InputStream> inputStreams, List<String> names) throws Exception {
        UploadMultiRequest request = new UploadMultiRequest();
        request.setInputs(inputStreams);
        request.setFileInfos(fileInfos(names));
        return batchUpload(request);
    }

    @Override
    public List<FileInfo> batchUploadStream(List<InputStream> inputStreams, Map<String, FileInfo> fileInfoMap) throws Exception {
        UploadMultiRequest request = new UploadMultiRequest();
        request.setInputs(inputStreams);
        request.setFileInfos(fileInfos(fileInfoMap));
        return batchUpload(request);
    }

    @Override
    public List<FileInfo> batchUpload(UploadMultiRequest uploadMultiRequest) throws Exception {
        // Stamps the config's key on the whole batch, as the single upload does.
        uploadMultiRequest.setPublicKey(config.getPublicKey());
        return uploadOperation.uploadMulti(uploadMultiRequest);
    }

    @Override
    public String multipartUpload(File file) throws Exception {
        // DEFAULT_PART_SIZE is 261120 × 4 = 1,044,480.
        return multipartUpload(file, DEFAULT_PART_SIZE);
    }

    @Override
    public String multipartUpload(File file, int partSize) throws Exception {
        // Builds a FileInfo from the file's name and no directory before splitting into parts.
        return multipartUpload(file, fileInfo(file.getName(), null), partSize);
    }

    @Override
    public String multipartUpload(File file, FileInfo fileInfo) throws Exception {
        return multipartUpload(file, fileInfo, DEFAULT_PART_SIZE);
    }

    @Override
    public String multipartUpload(File file, FileInfo fileInfo, int partSize) throws Exception {
        // as in upload(File, FileInfo), a FileInfo without a name takes the File's
        if (fileInfo != null && fileInfo.getFileName() == null) {
            fileInfo.setFileName(file.getName());
        }
        MultipartUploadRequest request = new MultipartUploadRequest();
        request.setFile(file);
        request.setFileInfo(fileInfo);
        // File.length() returns 0 for a file that does not exist, so the request length is then 0.
        request.setFileLength(file.length());
        request.setPartSize(partSize);
        return multipartUpload(request);
    }

    @Override
    public String multipartUpload(InputStream inputStream, FileInfo fileInfo) throws Exception {
        return multipartUpload(inputStream, fileInfo, DEFAULT_PART_SIZE);
    }

    /**
     * The stream's length is fileInfo's size.
     */
    @Override
    public String multipartUpload(InputStream inputStream, FileInfo fileInfo, int partSize) throws Exception {
        MultipartUploadRequest request = new MultipartUploadRequest();
        request.setInput(inputStream);
        request.setFileInfo(fileInfo);
        // fileInfo must be non-null here, since its size is read to set the total length.
        request.setFileLength(fileInfo.getSize());
        request.setPartSize(partSize);
        return multipartUpload(request);
    }

    @Override
    public String multipartUpload(MultipartUploadRequest multipartUploadRequest) throws Exception {
        // Every multipart form ends here, so each gets the config's key.
        multipartUploadRequest.setPublicKey(config.getPublicKey());
        return uploadOperation.multipartUpload(multipartUploadRequest);
    }

    // ---------------------------------------------------------------- downloads

    @Override
    public byte[] download(String path) throws Exception {
        // The whole file is buffered in memory before the bytes are returned; the OutputStream
        // form avoids this.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        download(path, out);
        return out.toByteArray();
    }

    @Override
    public void download(String path, String localPath) throws Exception {
        download(path, localPath, null);
    }

    /**
     * Writes the file into the folder localPath, under newName or else its stored name.
     */
    @Override
    public void download(String path, String localPath, String newName) throws Exception {
        // Without newName this makes an extra file-info request first, only to learn the stored
        // name.
        String name = newName != null ? newName : getFileInfo(path).getFileName();
        // localPath is used as the parent folder and name as the child, so the target is
        // localPath/name.
        downloadOperation.download(path, new File(localPath, name));
    }

    @Override
    public void download(String path, OutputStream outputStream) throws Exception {
        downloadOperation.download(path, outputStream);
    }

    @Override
    public byte[] batchDownload(List<String> targetFiles, List<String> targetDirs) throws Exception {
        return batchDownload(new BatchRequest(targetFiles, targetDirs));
    }

    @Override
    public void batchDownload(List<String> targetFiles, List<String> targetDirs, String localPath) throws Exception {
        batchDownload(targetFiles, targetDirs, localPath, null);
    }

    /**
     * Writes the zip archive into the folder localPath, under newName or else
     * "{current time millis}.zip".
     */
    @Override
    public void batchDownload(List<String> targetFiles, List<String> targetDirs, String localPath, String newName) throws Exception {
        // Two calls in the same millisecond with no newName choose the same file name.
        String name = newName != null ? newName : System.currentTimeMillis() + ".zip";
        downloadOperation.batchDownload(new BatchRequest(targetFiles, targetDirs), new File(localPath, name));
    }

    @Override
    public void batchDownload(List<String> targetFiles, List<String> targetDirs, OutputStream outputStream) throws Exception {
        // Writes straight to the caller's stream, which this method leaves open.
        downloadOperation.batchDownload(new BatchRequest(targetFiles, targetDirs), outputStream);
    }

    @Override
    public byte[] batchDownload(BatchRequest batchRequest) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole archive is held in memory before the array is returned.
        downloadOperation.batchDownload(batchRequest, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- images

    @Override
    public List<ImageInfo> getImageInfo(String path) throws Exception {
        // EXIF data is not requested by default.
        return getImageInfo(path, false);
    }

    @Override
    public List<ImageInfo> getImageInfo(String path, boolean needExif) throws Exception {
        return imageOperation.getImageInfo(path, needExif);
    }

    @Override
    public ImageInfo resizeImageWidth(String path, int w) throws Exception {
        return resizeImageWidth(path, w, DEFAULT_IS_NEW);
    }

    @Override
    public ImageInfo resizeImageWidth(String path, int w, boolean isNew) throws Exception {
        // Width-only resize passes 0 for the height.
        return resizeImage(path, w, 0, isNew);
    }

    @Override
    public ImageInfo resizeImageHeight(String path, int h) throws Exception {
        return resizeImageHeight(path, h, DEFAULT_IS_NEW);
    }

    @Override
    public ImageInfo resizeImageHeight(String path, int h, boolean isNew) throws Exception {
        // Height-only resize passes 0 for the width.
        return resizeImage(path, 0, h, isNew);
    }

    @Override
    public ImageInfo resizeImage(String path, int w, int h) throws Exception {
        // DEFAULT_IS_NEW is true, so the default form asks for a new copy.
        return resizeImage(path, w, h, DEFAULT_IS_NEW);
    }

    @Override
    public ImageInfo resizeImage(String path, int w, int h, boolean isNew) throws Exception {
        return imageOperation.resize(path, w, h, isNew);
    }

    @Override
    public ImageUpload resizeImage(File file, FileInfo fileInfo) throws Exception {
        // Width 200 and height 0, e.g. a photo resized to DEFAULT_SHRINK_WIDTH by width only.
        return resizeImage(file, fileInfo, DEFAULT_SHRINK_WIDTH, 0);
    }

    @Override
    public ImageUpload resizeImageWidth(File file, FileInfo fileInfo, int w) throws Exception {
        return resizeImage(file, fileInfo, w, 0);
    }

    @Override
    public ImageUpload resizeImageHeight(File file, FileInfo fileInfo, int h) throws Exception {
        return resizeImage(file, fileInfo, 0, h);
    }

    /**
     * Uploads the image and stores a copy scaled to w x h beside it.
     */
    @Override
    public ImageUpload resizeImage(File file, FileInfo fileInfo, int w, int h) throws Exception {
        // The upload must finish first because the resize needs the new file's id; if the resize
        // then fails, nothing here removes the uploaded original.
        FileInfo origin = upload(file, fileInfo);
        // isNew is always true here, so the scaled copy gets its own file id, stored as shrinkId.
        ImageInfo shrink = resizeImage(origin.getId(), w, h, true);
        ImageUpload imageUpload = new ImageUpload();
        imageUpload.setFileId(origin.getId());
        imageUpload.setOriginUrl(origin.getUrl());
        imageUpload.setShrinkId(shrink.getFileId());
        imageUpload.setShrinkUrl(shrink.getUrl());
        return imageUpload;
    }

    // ---------------------------------------------------------------- recycle bin

    @Override
    public RecycleBin remove(String path) throws Exception {
        // Returns the first recycle-bin entry; an empty result fails with
        // IndexOutOfBoundsException.
        return batchRemove(Collections.singletonList(path), Collections.emptyList()).get(0);
    }

    @Override
    public RecycleBin removeDir(String path) throws Exception {
        // Same as remove, with the id in the directory list.
        return batchRemove(Collections.emptyList(), Collections.singletonList(path)).get(0);
    }

    @Override
    public List<RecycleBin> batchRemove(List<String> filePaths, List<String> directoryPaths) throws Exception {
        return batchRemove(new BatchRequest(filePaths, directoryPaths));
    }

    @Override
    public List<RecycleBin> batchRemove(BatchRequest batchRequest) throws Exception {
        return fileOperation.batchRemove(batchRequest);
    }

    @Override
    public void deleteRecycleBin(String path) throws Exception {
        batchDeleteRecycleBin(Collections.singletonList(path));
    }

    @Override
    public void batchDeleteRecycleBin(List<String> paths) throws Exception {
        // As with batchRestore, null is sent for the directories.
        fileOperation.deleteRecycleBin(new BatchRequest(paths, null));
    }

    @Override
    public void clearRecycleBin() throws Exception {
        // Takes no ids, so every entry reachable by the operation is affected.
        fileOperation.clearRecycleBin();
    }

    @Override
    public void restoreRecycleBin(String path) throws Exception {
        batchRestoreRecycleBin(Collections.singletonList(path));
    }

    @Override
    public void batchRestoreRecycleBin(List<String> paths) throws Exception {
        // Uses null directories, as the other recycle-bin batches do.
        batchRestoreRecycleBin(new BatchRequest(paths, null));
    }

    @Override
    public void batchRestoreRecycleBin(BatchRequest batchRequest) throws Exception {
        fileOperation.restoreRecycleBin(batchRequest);
    }

    // ---------------------------------------------------------------- shares

    @Override
    public ShareInfo share(String targetPath) throws Exception {
        // The int literal picks share(String, int), so this means validDay 0 and express false.
        return share(targetPath, 0);
    }

    @Override
    public ShareInfo share(String targetPath, LocalDateTime expireDate) throws Exception {
        ShareRequest request = new ShareRequest();
        request.setFileId(targetPath);
        // Only the file id and expiry date are set; validDay and express keep whatever
        // ShareRequest starts with.
        request.setExpireDate(expireDate);
        return share(request);
    }

    /**
     * A validDay of 0 or less shares without expiry.
     */
    @Override
    public ShareInfo share(String targetPath, int validDay) throws Exception {
        return share(targetPath, validDay, false);
    }

    @Override
    public ShareInfo share(String targetPath, int validDay, boolean express) throws Exception {
        ShareRequest request = new ShareRequest();
        request.setFileId(targetPath);
        // The day count is passed as given, including 0 or negative values.
        request.setValidDay(validDay);
        request.setExpress(express);
        return share(request);
    }

    @Override
    public ShareInfo share(ShareRequest shareRequest) throws Exception {
        return shareOperation.share(shareRequest);
    }

    @Override
    public void deleteShare(String shareId) throws Exception {
        // Wraps one share id in a list.
        batchDeleteShare(Collections.singletonList(shareId));
    }

    @Override
    public void batchDeleteShare(List<String> shareIds) throws Exception {
        shareOperation.deleteShare(shareIds);
    }

    // ---------------------------------------------------------------- directories and file info

    @Override
    public DirInfo createDir(DirInfo dirInfo) throws Exception {
        return fileInfoOperation.createDir(dirInfo);
    }

    @Override
    public DirInfo renameDir(String path, String name) throws Exception {
        // The DirInfo carries only the id and new name, so modDirInfo sends no other fields.
        DirInfo dirInfo = new DirInfo();
        dirInfo.setId(path);
        dirInfo.setName(name);
        return modDirInfo(dirInfo);
    }

    @Override
    public DirInfo modDirInfo(DirInfo dirInfo) throws Exception {
        return fileInfoOperation.modDirInfo(dirInfo);
    }

    @Override
    public DirInfo getDirInfo(String path) throws Exception {
        return fileInfoOperation.getDirInfo(path);
    }

    @Override
    public DirInfo getDirInfoByName(String name) throws Exception {
        return getDirInfoByName(name, null);
    }

    @Override
    public DirInfo getDirInfoByName(String name, String namePath) throws Exception {
        return fileInfoOperation.getDirInfoByName(name, namePath);
    }

    @Override
    public FileInfo renameFile(String path, String name) throws Exception {
        // The FileInfo carries only the new name and id, with directory id null.
        FileInfo fileInfo = fileInfo(name, null);
        fileInfo.setId(path);
        return modFileInfo(fileInfo);
    }

    @Override
    public FileInfo modFileInfo(FileInfo fileInfo) throws Exception {
        return fileInfoOperation.modFileInfo(fileInfo);
    }

    @Override
    public FileInfo modFileExpireDate(String path, LocalDateTime expireDate) throws Exception {
        // Only the id and expiry date are set on a bare FileInfo.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setId(path);
        fileInfo.setExpireDate(expireDate);
        return modFileInfo(fileInfo);
    }

    @Override
    public FileInfo modFileDirectoryId(String path, String directoryId) throws Exception {
        // The name is null here, so only the id and directory id are set.
        FileInfo fileInfo = fileInfo(null, directoryId);
        fileInfo.setId(path);
        return modFileInfo(fileInfo);
    }

    @Override
    public FileInfo getFileInfo(String path) throws Exception {
        return fileInfoOperation.getFileInfo(path);
    }

    @Override
    public FileInfo getFileInfoByName(String name) throws Exception {
        return getFileInfoByName(name, null);
    }

    @Override
    public FileInfo getFileInfoByName(String name, String namePath) throws Exception {
        return fileInfoOperation.getFileInfoByName(name, namePath);
    }

    @Override
    public List<FileInfo> getFileInfos(String path) throws Exception {
        return fileInfoOperation.getFileInfos(path);
    }

    @Override
    public List<FileInfo> getFileInfos(List<String> directoryIds) throws Exception {
        return fileInfoOperation.getFileInfos(directoryIds);
    }

    // ---------------------------------------------------------------- tenants and tokens

    @Override
    public String getToken() {
        // The tenant is read at call time, so after switchTenantId the next token is for the new
        // tenant.
        return getToken(config.getTenantId());
    }

    @Override
    public String getToken(String tenantId) {
        // authOperation.getToken may throw a checked exception; v1 turns it into DMCException so
        // this method can declare none.
        return v1(() -> authOperation.getToken(tenantId));
    }

    @Override
    public void switchTenantId() {
        // With setTenantId("A") then switchTenantId("B"), this goes back to A; with no start
        // tenant, config X, switch to B gives last=X, so this returns to X and sets last=B, and a
        // second call goes to B again.
        String tenantId = startTenantId != null ? startTenantId : lastTenantId;
        if (tenantId != null) {
            switchTenantId(tenantId);
        }
    }

    @Override
    public void switchTenantId(String tenantId) {
        // The old tenant is saved before it is overwritten, so switchTenantId() can return to it.
        lastTenantId = config.getTenantId();
        config.setTenantId(tenantId);
    }

    @Override
    public DMC setTenantId(String tenantId) {
        // Records the starting tenant and leaves lastTenantId as it was.
        startTenantId = tenantId;
        config.setTenantId(tenantId);
        return this;
    }

    @Override
    public DMC setIamUserToken(String iamUserToken) {
        // The short form uses rmcMode false.
        return setIamUserToken(iamUserToken, false);
    }

    @Override
    public DMC setIamUserToken(String iamUserToken, boolean rmcMode) {
        // The raw token string is wrapped by IamUserToken.of before the service client stores it.
        serviceClient.setIamUserToken(IamUserToken.of(iamUserToken), rmcMode);
        return this;
    }

    @Override
    public void clearIamUserToken() {
        // Passing null with rmcMode false clears the token held by the service client.
        serviceClient.setIamUserToken(null, false);
    }

    @Override
    public void shutdown() {
        serviceClient.shutdown();
    }

    @Override
    public String getConnectionPoolStats() {
        // The statistics text comes from the service client.
        return serviceClient.getConnectionPoolStats();
    }

    // ---------------------------------------------------------------- settings

    @Override
    public Whitelist getUploadWhitelist(String appId) throws Exception {
        return systemOperation.getUploadWhitelist(appId);
    }

    @Override
    public void addUploadWhitelist(Whitelist whitelist) throws Exception {
        // Each settings method passes its arguments straight to the system operation.
        systemOperation.addUploadWhitelist(whitelist);
    }

    @Override
    public void updateUploadWhitelist(Whitelist whitelist) throws Exception {
        systemOperation.updateUploadWhitelist(whitelist);
    }

    @Override
    public void deleteUploadWhitelist(String appId) throws Exception {
        systemOperation.deleteUploadWhitelist(appId);
    }

    @Override
    public boolean checkAppIdExist(String appId) throws Exception {
        return systemOperation.checkAppIdExist(appId);
    }

    @Override
    public void addAppId(String appId) throws Exception {
        systemOperation.addAppId(appId);
    }

    @Override
    public void deleteAppId(String appId) throws Exception {
        systemOperation.deleteAppId(appId);
    }

    @Override
    public void updateBucketConfig(boolean publicRead, boolean overwrite) throws Exception {
        // Both flags are sent in one call.
        systemOperation.updateBucketConfig(publicRead, overwrite);
    }

    @Override
    public void enableUploadWhitelist(boolean enable) throws Exception {
        systemOperation.enableUploadWhitelist(enable);
    }

    @Override
    public void enableOnlinePreviewToken(boolean enable) throws Exception {
        systemOperation.enableOnlinePreviewToken(enable);
    }

    // ---------------------------------------------------------------- OSS (V1)

    @Override
    public FileInfo uploadV1(InputStream inputStream, FileInfo fileInfo) {
        UploadV1Request request = new UploadV1Request();
        request.setInput(inputStream);
        request.setFileInfo(fileInfo);
        return uploadV1(request);
    }

    @Override
    public FileInfo uploadV1(UploadV1Request uploadV1Request) {
        uploadV1Request.setPublicKey(config.getPublicKey());
        // Stamps the config's key, then runs the upload through v1, since this method declares no
        // checked exceptions.
        return v1(() -> uploadV1Operation.upload(uploadV1Request));
    }

    @Override
    public FileInfo uploadCoverV1(String fileId, InputStream inputStream) {
        UploadV1Request request = new UploadV1Request();
        request.setFileId(fileId);
        request.setInput(inputStream);
        return uploadCoverV1(request);
    }

    @Override
    public FileInfo uploadCoverV1(UploadV1Request uploadV1Request) {
        uploadV1Request.setPublicKey(config.getPublicKey());
        // Same pattern as uploadV1, for replacing an existing file's content.
        return v1(() -> uploadV1Operation.uploadCover(uploadV1Request));
    }

    @Override
    public ShareInfo uploadShareV1(InputStream inputStream, FileInfo fileInfo) {
        UploadV1Request request = new UploadV1Request();
        request.setInput(inputStream);
        request.setFileInfo(fileInfo);
        return uploadShareV1(request);
    }

    @Override
    public ShareInfo uploadShareV1(UploadV1Request uploadV1Request) {
        uploadV1Request.setPublicKey(config.getPublicKey());
        // Returns share info instead of file info.
        return v1(() -> uploadV1Operation.uploadShare(uploadV1Request));
    }

    @Override
    public String claimFileIdV1(UploadPartV1Request uploadPartV1Request) {
        uploadPartV1Request.setPublicKey(config.getPublicKey());
        // Returns only the claimed id from the operation's result.
        return v1(() -> uploadV1Operation.claimFileId(uploadPartV1Request).getId());
    }

    @Override
    public String uploadPartV1(UploadPartV1Request uploadPartV1Request) {
        uploadPartV1Request.setPublicKey(config.getPublicKey());
        // Only the id of the result is returned.
        return v1(() -> uploadV1Operation.uploadPart(uploadPartV1Request).getId());
    }

    @Override
    public String uploadPartCoverV1(UploadPartV1Request uploadPartV1Request) {
        uploadPartV1Request.setPublicKey(config.getPublicKey());
        return v1(() -> uploadV1Operation.uploadPartCover(uploadPartV1Request).getId());
    }

    @Override
    public void downloadV1(String id, OutputStream outputStream) {
        DownloadRequest request = new DownloadRequest();
        request.setFileId(id);
        // The Callable returns null so a void call fits v1.
        v1(() -> {
            fileV1Operation.download(request, outputStream);
            return null;
        });
    }

    @Override
    public byte[] downloadV1(DownloadRequest downloadRequest) {
        // The whole file is collected in memory before it is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        v1(() -> {
            fileV1Operation.download(downloadRequest, out);
            return null;
        });
        return out.toByteArray();
    }

    @Override
    public byte[] downloadPartV1(DownloadPartRequest downloadPartRequest) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Same buffering as downloadV1, for the part described by the request.
        v1(() -> {
            fileV1Operation.downloadPart(downloadPartRequest, out);
            return null;
        });
        return out.toByteArray();
    }

    @Override
    public String removeV1(String fileId) {
        // One file with an empty directory list.
        return removeV1(new BatchRequest(Collections.singletonList(fileId), Collections.emptyList()));
    }

    /**
     * @return the recycle bin entries' ids, comma separated
     */
    @Override
    public String removeV1(BatchRequest batchRequest) {
        // The recycle-bin entry ids are joined in list order, e.g. entries r1 and r2 give "r1,r2".
        return v1(() -> fileV1Operation.remove(batchRequest).stream().map(RecycleBin::getId).collect(Collectors.joining(",")));
    }

    @Override
    public String removeDirV1(String dirId) {
        return removeDirV1(new BatchRequest(Collections.emptyList(), Collections.singletonList(dirId)));
    }

    @Override
    public String removeDirV1(BatchRequest batchRequest) {
        // Directory removal takes the same path as file removal; only the request contents differ.
        return removeV1(batchRequest);
    }

    @Override
    public void batchRemoveV1(List<String> fileIds, List<String> dirIds) {
        batchRemoveV1(new BatchRequest(fileIds, dirIds));
    }

    @Override
    public void batchRemoveV1(BatchRequest batchRequest) {
        // Runs removeV1 and discards the joined id string.
        removeV1(batchRequest);
    }

    @Override
    public void deleteV1(String id) {
        deleteV1(new BatchRequest(Collections.singletonList(id), Collections.emptyList()));
    }

    @Override
    public void deleteV1(BatchRequest batchRequest) {
        // Runs the delete through v1; a checked failure surfaces as DMCException.
        v1(() -> {
            fileV1Operation.delete(batchRequest);
            return null;
        });
    }

    @Override
    public String shareV1(String fileId) {
        // Returns the first share id; an empty result fails with IndexOutOfBoundsException.
        return shareV1(Collections.singletonList(fileId)).get(0);
    }

    @Override
    public List<String> shareV1(List<String> fileIds) {
        ShareV1Request request = new ShareV1Request();
        request.setFileIds(fileIds);
        return shareV1(request);
    }

    /**
     * @param expiration the shares' expiry time, in epoch milliseconds
     */
    @Override
    public List<String> shareV1(List<String> fileIds, long expiration) {
        ShareV1Request request = new ShareV1Request();
        request.setFileIds(fileIds);
        // The expiration is passed as given, in epoch milliseconds.
        request.setExpiration(expiration);
        return shareV1(request);
    }

    @Override
    public List<String> shareV1(ShareV1Request shareV1Request) {
        // The list of share ids from the operation is returned unchanged.
        return v1(() -> fileV1Operation.share(shareV1Request));
    }

    @Override
    public void deleteShareV1(String shareId) {
        ShareV1Request request = new ShareV1Request();
        // The share id goes in the request's share id list, not its file id list.
        request.setShareIds(Collections.singletonList(shareId));
        deleteShareV1(request);
    }

    @Override
    public void deleteShareV1(ShareV1Request shareV1Request) {
        v1(() -> {
            fileV1Operation.deleteShare(shareV1Request);
            return null;
        });
    }

    @Override
    public String copyV1(String fileId, String dirId) {
        // The file goes in the file list with the target directory id as destination.
        return copyV1(fileOpRequest(Collections.singletonList(fileId), Collections.emptyList(), dirId));
    }

    @Override
    public String copyV1(FileOpRequest fileOpRequest) {
        // Returns the id of the first tree node; an empty result fails with
        // IndexOutOfBoundsException.
        return v1(() -> fileV1Operation.copy(fileOpRequest).get(0).getId());
    }

    @Override
    public String copyDirV1(String srcDirId, String descDirId) {
        return copyDirV1(fileOpRequest(Collections.emptyList(), Collections.singletonList(srcDirId), descDirId));
    }

    @Override
    public String copyDirV1(FileOpRequest fileOpRequest) {
        // Directory copies share copyV1's request path and return value.
        return copyV1(fileOpRequest);
    }

    @Override
    public void batchCopyV1(List<String> fileIds, List<String> dirIds, String descDirId) {
        batchCopyV1(fileOpRequest(fileIds, dirIds, descDirId));
    }

    @Override
    public void batchCopyV1(FileOpRequest fileOpRequest) {
        // The returned trees are discarded.
        v1(() -> fileV1Operation.copy(fileOpRequest));
    }

    @Override
    public void moveV1(String fileId, String descDirId) {
        moveV1(fileOpRequest(Collections.singletonList(fileId), Collections.emptyList(), descDirId));
    }

    @Override
    public void moveV1(FileOpRequest fileOpRequest) {
        // Single moves use the batch path.
        batchMoveV1(fileOpRequest);
    }

    @Override
    public void moveDirV1(String srcDirId, String descDirId) {
        moveDirV1(fileOpRequest(Collections.emptyList(), Collections.singletonList(srcDirId), descDirId));
    }

    @Override
    public void moveDirV1(FileOpRequest fileOpRequest) {
        // Directory moves also go through batchMoveV1.
        batchMoveV1(fileOpRequest);
    }

    @Override
    public void batchMoveV1(List<String> fileIds, List<String> dirIds, String descDirId) {
        batchMoveV1(fileOpRequest(fileIds, dirIds, descDirId));
    }

    @Override
    public void batchMoveV1(FileOpRequest fileOpRequest) {
        v1(() -> {
            fileV1Operation.move(fileOpRequest);
            return null;
        });
    }

    @Override
    public String createDirV1(String dirName) {
        return createDirV1(dirName, null);
    }

    @Override
    public String createDirV1(String dirName, String parentDirId) {
        DirRequest request = new DirRequest();
        request.setName(dirName);
        // A null parent id is passed through when the short form is used.
        request.setParentId(parentDirId);
        return createDirV1(request);
    }

    @Override
    public String createDirV1(DirRequest dirRequest) {
        // Returns only the new directory's id.
        return v1(() -> fileV1Operation.createDir(dirRequest).getId());
    }

    @Override
    public void renameDirV1(String dirId, String newDirName) {
        DirRequest request = new DirRequest();
        request.setDirId(dirId);
        request.setName(newDirName);
        renameDirV1(request);
    }

    @Override
    public void renameDirV1(DirRequest dirRequest) {
        // Runs the rename through v1 with a null return for the void call.
        v1(() -> {
            fileV1Operation.renameDir(dirRequest);
            return null;
        });
    }

    @Override
    public DirInfo getDirInfoV1(String dirId) {
        DirRequest request = new DirRequest();
        request.setDirId(dirId);
        return getDirInfoV1(request);
    }

    @Override
    public DirInfo getDirInfoV1(DirRequest dirRequest) {
        return v1(() -> fileV1Operation.getDirInfo(dirRequest));
    }

    @Override
    public DirInfo getDirInfoByNameV1(String dirName, String dirParentId) {
        DirRequest request = new DirRequest();
        request.setName(dirName);
        request.setParentId(dirParentId);
        // Unlike the other getters, there is no request-taking overload; the call goes straight
        // through v1.
        return v1(() -> fileV1Operation.getDirInfoByName(request));
    }

    @Override
    public FolderInfo getDirContentV1(String dirId) {
        DirRequest request = new DirRequest();
        request.setDirId(dirId);
        return getDirContentV1(request);
    }

    @Override
    public FolderInfo getDirContentV1(DirRequest dirRequest) {
        // Returns the folder's content as given by the V1 operation.
        return v1(() -> fileV1Operation.getDirContent(dirRequest));
    }

    @Override
    public void renameV1(String fileId, String newName) {
        // The rename FileInfo carries the new name and id, with directory id null.
        FileInfo fileInfo = fileInfo(newName, null);
        fileInfo.setId(fileId);
        FileInfoRequest request = new FileInfoRequest();
        request.setFileInfo(fileInfo);
        renameV1(request);
    }

    @Override
    public void renameV1(FileInfoRequest fileInfoRequest) {
        v1(() -> {
            fileV1Operation.rename(fileInfoRequest);
            return null;
        });
    }

    @Override
    public FileInfo getFileInfoV1(String fileId) {
        FileInfoRequest request = new FileInfoRequest();
        // A bare FileInfo with null name and directory is created so the id can be set on it.
        request.setFileInfo(fileInfo(null, null));
        request.getFileInfo().setId(fileId);
        return getFileInfoV1(request);
    }

    @Override
    public FileInfo getFileInfoV1(FileInfoRequest fileInfoRequest) {
        // Returns the file info from the V1 operation.
        return v1(() -> fileV1Operation.getFileInfo(fileInfoRequest));
    }

    @Override
    public String getToken(String appId, String appKey, String permosphere) {
        // Goes through the same auth operation as the tenant-based getToken, with the three values
        // passed as given.
        return v1(() -> authOperation.getToken(appId, appKey, permosphere));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Runs a call of a method that declares no exception: a checked one is raised as
     * DMCException.
     */
    private static <T> T v1(Callable<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Only checked exceptions reach here; they become DMCException with code UNKNOWN,
            // keeping the message and cause.
            throw new DMCException(ClientErrorCode.UNKNOWN, e.getMessage(), e);
        }
    }

    private static FileInfo fileInfo(String fileName, String directoryId) {
        // Either argument may be null; the other FileInfo fields keep their defaults.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(fileName);
        fileInfo.setDirectoryId(directoryId);
        return fileInfo;
    }

    private static List<FileInfo> fileInfos(List<String> names) {
        // Keeps list order, with a null directory id for every entry.
        return names.stream().map(name -> fileInfo(name, null)).collect(Collectors.toList());
    }

    private static List<FileInfo> fileInfos(Map<String, FileInfo> fileInfoMap) {
        List<FileInfo> fileInfos = new ArrayList<>();
        // Follows the map's iteration order, so a LinkedHashMap is needed to keep a chosen order;
        // each value must be non-null, since it is dereferenced.
        fileInfoMap.forEach((name, fileInfo) -> {
            if (fileInfo.getFileName() == null) {
                fileInfo.setFileName(name);
            }
            fileInfos.add(fileInfo);
        });
        return fileInfos;
    }

    /**
     * A null target directory id is stored as null, which the copy and move overloads without a
     * target pass.
     */
    private static FileOpRequest fileOpRequest(List<String> files, List<String> dirs, String targetDirId) {
        FileOpRequest request = new FileOpRequest();
        request.setFileIds(files);
        request.setDirIds(dirs);
        request.setTargetDirId(targetDirId);
        return request;
    }
}
