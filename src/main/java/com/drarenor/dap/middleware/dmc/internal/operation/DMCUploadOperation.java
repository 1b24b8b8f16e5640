/*
 * Builds upload requests with no digital envelope and sends them through the inherited
 * doOperation, with forced retry set on each one. Single and cover uploads return a FileInfo,
 * multi upload returns a list of them, and multipart upload returns the claimed file id. Each
 * request takes its endpoint from config and its headers and entity from the request object.
 * Multipart upload checks part size and count, claims an id, then splits a stream or file into
 * ordered parts. It sends those parts one after another on the calling thread and reports progress
 * to the request's listener.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.DMCException;
import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.event.ProgressEventType;
import com.drarenor.dap.middleware.dmc.event.ProgressListener;
import com.drarenor.dap.middleware.dmc.event.ProgressPublisher;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.DMCRequestMessageBuilder;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfoRequest;
import com.drarenor.dap.middleware.dmc.model.MultipartUploadRequest;
import com.drarenor.dap.middleware.dmc.model.PartUploader;
import com.drarenor.dap.middleware.dmc.model.UploadCoverRequest;
import com.drarenor.dap.middleware.dmc.model.UploadMultiRequest;
import com.drarenor.dap.middleware.dmc.model.UploadRequest;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * DMCUploadEncryptionOperation extends this class; config and logger used here come from
 * DMCOperation.
 */
public class DMCUploadOperation extends DMCOperation {

    public DMCUploadOperation(ServiceClient client) {
        super(client);
    }

    /**
     * 上传文件/图片
     *
     * @param original 请求
     * @return 文件信息
     */
    public FileInfo upload(UploadRequest original) throws Exception {
        // The entity's content length is passed as the input size, and the request object is
        // attached as the original request.
        RequestMessage request = DMCRequestMessageBuilder
                .create()
                .setEndpoint(config.getUploadUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();

        return doOperation(request, ResponseParsers.uploadResponseParser, true);
    }

    /**
     * 覆盖上传文件/图片
     *
     * @param original 请求
     * @return 文件信息
     */
    public FileInfo coverUpload(UploadCoverRequest original) throws Exception {
        // Differs from upload only in the cover-upload endpoint.
        RequestMessage request = DMCRequestMessageBuilder
                .create()
                .setEndpoint(config.getUploadCoverUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseParsers.uploadResponseParser, true);
    }

    /**
     * 上传多文件/图片
     *
     * @param original 请求
     */
    public List<FileInfo> uploadMulti(UploadMultiRequest original) throws Exception {
        // One request carries everything in the multi request, and the response is parsed into a
        // list of FileInfo.
        RequestMessage requestMessage = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadMultiUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(requestMessage, ResponseParsers.uploadMultiResponseParser);
    }

    /**
     * 上传大文件(分片上传，不支持多任务)
     *
     * @param request 分片请求
     */
    public String multipartUpload(MultipartUploadRequest request) throws Exception {
        // The part size must be a whole multiple of 261120; zero passes this test and then fails
        // with an ArithmeticException at the division below.
        long partSize = request.getPartSize();
        if (partSize % 261120 != 0) {
            throw new DMCException("分段大小请设置261120的整数倍");
        }
        long fileLength = request.getFileLength();
        // The count rounds up: with partSize 261120 and fileLength 1000000, 1000000 / 261120 is 3
        // with remainder 216640, so partCount becomes 4; a fileLength of 522240 gives exactly 2
        // with no increment.
        int partCount = (int) (fileLength / partSize);
        if (fileLength % partSize != 0) {
            partCount++;
        }
        // The 10000-part cap is enforced before an id is claimed or any progress event or data is
        // sent.
        if (partCount > 10000) {
            throw new DMCException("分段总数不能超过10000");
        } else {
            logger.info("Total parts count {}.", partCount);
        }
        // The id is claimed before TRANSFER_STARTED_EVENT, so a failure here throws with no
        // progress event; with fileLength 0 an id is still claimed and started then completed are
        // published with no part sent.
        String fileId = claimFileId(request.getFileInfo());
        logger.info("Claiming a new file id {}.", fileId);

        ProgressListener listener = request.getProgressListener();

        ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_STARTED_EVENT);
        ProgressPublisher.publishRequestContentLength(listener, fileLength);

        // A non-null stream takes precedence over the file, and try-with-resources closes the
        // caller's stream when the loop ends or throws.
        if (request.getInput() != null) {
            try (InputStream inputStream = request.getInput()) {
                for (int i = 0; i < partCount; i++) {
                    // Offsets are computed in long; in the example, part 4 starts at 3 × 261120 =
                    // 783360 and holds the remaining 216640 bytes.
                    long startPos = i * partSize;
                    int curPartSize = (int) (i + 1 == partCount ? fileLength - startPos : partSize);

                    byte[] buffer = new byte[curPartSize];
                    // inputStream 单次 read 可能读不满 buffer，需循环读取
                    int readTotal = 0;
                    // A stream that ends before the file length fails the upload.
                    while (readTotal < curPartSize) {
                        int readCount = inputStream.read(buffer, readTotal, curPartSize - readTotal);
                        // A -1 from read means the stream ended before this part was full.
                        if (readCount < 0) {
                            throw new DMCException("输入流长度小于文件长度");
                        }
                        readTotal += readCount;
                    }
                    uploadPart(fileId, buffer, startPos, curPartSize, fileLength, partCount, i + 1, listener);
                }
            } catch (Exception e) {
                // Any failure while reading or uploading publishes TRANSFER_FAILED_EVENT and
                // rethrows the same exception.
                ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_FAILED_EVENT);
                throw e;
            }
        } else {
            // Without a stream, request.getFile() is opened read-only; part bounds come from the
            // request's fileLength, not from the file's own length.
            try (RandomAccessFile raf = new RandomAccessFile(request.getFile(), "r")) {
                for (int i = 0; i < partCount; i++) {
                    long startPos = i * partSize;
                    int curPartSize = (int) (i + 1 == partCount ? fileLength - startPos : partSize);
                    // Each part is mapped read-only on its own, as FileChannel.map refuses sizes above
                    // Integer.MAX_VALUE and the file may be larger.
                    MappedByteBuffer map = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, startPos, curPartSize);
                    byte[] buffer = new byte[curPartSize];
                    // raf 请关注 FileChannel#map API的使用限制
                    map.get(buffer, 0, curPartSize);
                    // i + 1 makes the part numbers sent to the server start at 1.
                    uploadPart(fileId, buffer, startPos, curPartSize, fileLength, partCount, i + 1, listener);
                }
            } catch (Exception e) {
                ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_FAILED_EVENT);
                throw e;
            }
        }
        // Reached only after every part has been sent without an exception.
        ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_COMPLETED_EVENT);
        return fileId;
    }

    /**
     * Wraps one part with its byte range and 1-based number and sends it, then reports curPartSize
     * as transferred, so progress only advances after a part succeeds.
     */
    private void uploadPart(String fileId, byte[] buffer, long startPos, int curPartSize, long fileLength, int partCount, int i, ProgressListener listener) throws Exception {
        PartUploader partUploader = new PartUploader();
        partUploader.setFileId(fileId);
        partUploader.setParts(buffer);
        partUploader.setFrom(startPos);
        // The end offset is inclusive: part 4 in the example covers 783360 to 783360 + 216640 - 1
        // = 999999.
        partUploader.setTo(startPos + curPartSize - 1);
        partUploader.setTotal(fileLength);
        partUploader.setPartCount(partCount);
        partUploader.setPartNum(i);
        uploadPart(partUploader);
        ProgressPublisher.publishRequestBytesTransferred(listener, curPartSize);
        logger.info("总共：{}段, 第{}段上传成功：fileId={},startPos={},curPartSize={}.", partCount, i, fileId, startPos, curPartSize);
    }

    /**
     * The endpoint encodes file id, range, total and part number, and the body is the
     * PartUploader's entity.
     */
    private void uploadPart(PartUploader original) throws Exception {
        RequestMessage requestMessage = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadMultipartUrl(original.getFileId(), original.getFrom(), original.getTo(), original.getTotal(), original.getPartNum()))
                .setMethod(HttpMethod.POST)
                .setEntity(original.getEntity())
                .setForceRetry(true)
                .build();
        doOperation(requestMessage, ResponseParsers.uploadMultipartResponseParser);
    }

    /**
     * Registers the FileInfo with an empty upload and returns the new file id parsed by the
     * multipart parser.
     */
    private String claimFileId(FileInfo fileInfo) throws Exception {
        FileInfoRequest original = new FileInfoRequest();
        original.setFileInfo(fileInfo);

        RequestMessage requestMessage = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadEmptyUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(requestMessage, ResponseParsers.uploadMultipartResponseParser);
    }

}
