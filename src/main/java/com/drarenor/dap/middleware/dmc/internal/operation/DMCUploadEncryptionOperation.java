/*
 * Runs the same uploads as DMCUploadOperation, but encrypts the content first. Each public method
 * passes bytes, file and stream through the EncryptionStrategyFactory and builds the request from
 * what comes back. It then adds a digital envelope made from the request's public key and sets the
 * DMC security flag. Single, cover and multi uploads delete the files the strategy returned once
 * the call ends. Multipart upload claims a file id with a plain request, reads the plaintext in
 * fixed-size parts from a stream or a mapped file, and encrypts each part just before sending it.
 * Progress goes to the request's listener: started, content length, bytes per part, then completed
 * or failed.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.DMCException;
import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.common.security.DigitalEnvelopeBuilder;
import com.drarenor.dap.middleware.dmc.common.security.encryption.strategy.EncryptionStrategyFactory;
import com.drarenor.dap.middleware.dmc.event.ProgressEventType;
import com.drarenor.dap.middleware.dmc.event.ProgressListener;
import com.drarenor.dap.middleware.dmc.event.ProgressPublisher;
import com.drarenor.dap.middleware.dmc.internal.DMCRequestMessageBuilder;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfoRequest;
import com.drarenor.dap.middleware.dmc.model.MultipartUploadRequest;
import com.drarenor.dap.middleware.dmc.model.PartUploader;
import com.drarenor.dap.middleware.dmc.model.UploadCoverRequest;
import com.drarenor.dap.middleware.dmc.model.UploadMultiRequest;
import com.drarenor.dap.middleware.dmc.model.UploadRequest;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 加密文件上传操作
 */
public class DMCUploadEncryptionOperation extends DMCUploadOperation {

    /**
     * Turns a caller's public key into the digital envelope attached to each encrypted request,
     * built anew per call and per multipart part.
     */
    private final DigitalEnvelopeBuilder digitalEnvelopeBuilder;
    //加密策略工厂
    private final EncryptionStrategyFactory encryptionStrategyFactory;

    /**
     * Neither dependency is checked for null here, so a null one fails only when an upload first
     * calls it.
     */
    public DMCUploadEncryptionOperation(ServiceClient client, EncryptionStrategyFactory encryptionStrategyFactory,DigitalEnvelopeBuilder digitalEnvelopeBuilder) {
        super(client);

        this.encryptionStrategyFactory = encryptionStrategyFactory;
        this.digitalEnvelopeBuilder = digitalEnvelopeBuilder;
    }

    /**
     * 上传文件/图片
     *
     * @param original 请求
     * @return 文件信息
     */
    public FileInfo upload(UploadRequest original) throws Exception {
        // All three sources are replaced before getEntity is read below, so the request and its
        // input size are built from what the strategy returned rather than from the plaintext.
        original.setBytes(encryptionStrategyFactory.strategy(original.getBytes()));
        original.setFile(encryptionStrategyFactory.strategy(original.getFile()));
        original.setInput(encryptionStrategyFactory.strategy(original.getInput()));

        // Unlike claimFileId, this request carries the envelope from the request's own public key
        // and the DMC security flag.
        RequestMessage request = DMCRequestMessageBuilder
                .create()
                .setEndpoint(config.getUploadUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey()))
                .setDMCSecurity(Boolean.TRUE)
                .build();


        FileInfo fileInfo;
        try {
            fileInfo = doOperation(request, ResponseParsers.uploadResponseParser, true);
        } finally {
            // getFile() now holds the File the strategy returned, so that file is the one deleted,
            // also when doOperation throws.
            this.deleteTempFile(original.getFile());
        }

        return fileInfo;
    }

    /**
     * 覆盖上传文件/图片
     *
     * @param original 请求
     * @return 文件信息
     */
    public FileInfo coverUpload(UploadCoverRequest original) throws Exception {
        // Same order as upload: content is replaced first so the entity built below comes from the
        // strategy's output.
        original.setBytes(encryptionStrategyFactory.strategy(original.getBytes()));
        original.setFile(encryptionStrategyFactory.strategy(original.getFile()));
        original.setInput(encryptionStrategyFactory.strategy(original.getInput()));

        // Identical to upload except for the cover-upload endpoint.
        RequestMessage request = DMCRequestMessageBuilder
                .create()
                .setEndpoint(config.getUploadCoverUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey()))
                .setDMCSecurity(Boolean.TRUE)
                .build();


        FileInfo fileInfo;
        try {
            fileInfo = doOperation(request, ResponseParsers.uploadResponseParser, true);
        } finally {
            // Runs also when the call throws, so the returned file never stays.
            this.deleteTempFile(original.getFile());
        }
        return fileInfo;
    }

    /**
     * 上传多文件/图片
     *
     * @param original 请求
     */
    public List<FileInfo> uploadMulti(UploadMultiRequest original) throws Exception {
        // Each list is encrypted item by item into a new list in the same order, so positions
        // still line up with the request's other data.
        List<File> encryptionFileList = new ArrayList<>();
        for (File file : original.getFiles()) {
            encryptionFileList.add(encryptionStrategyFactory.strategy(file));
        }
        List<byte[]> encryptionByteList = new ArrayList<>();
        for (byte[] bytes : original.getBytes()) {
            encryptionByteList.add(encryptionStrategyFactory.strategy(bytes));
        }
        List<InputStream> encryptionInputStreamList = new ArrayList<>();
        for (InputStream inputStream : original.getInputs()) {
            encryptionInputStreamList.add(encryptionStrategyFactory.strategy(inputStream));
        }

        // The new lists are set before getEntity is called below, so the entity is built from the
        // encrypted items.
        original.setInputs(encryptionInputStreamList);
        original.setBytes(encryptionByteList);
        original.setFiles(encryptionFileList);

        RequestMessage requestMessage = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadMultiUrl())
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey()))
                .setDMCSecurity(Boolean.TRUE)
                .build();

        List<FileInfo> fileInfoList;
        try {
            fileInfoList = doOperation(requestMessage, ResponseParsers.uploadMultiResponseParser);
        } finally {
            // These are the strategy-returned files set above, deleted also when the upload throws.
            for (File file : original.getFiles()) {
                this.deleteTempFile(file);
            }
        }
        return fileInfoList;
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
        // The count rounds up: with partSize 1044480 (4 × 261120) and fileLength 2500000, 2500000
        // / 1044480 is 2 with remainder 411040, so partCount becomes 3.
        int partCount = (int) (fileLength / partSize);
        if (fileLength % partSize != 0) {
            partCount++;
        }
        // More than 10000 parts is rejected before an id is claimed or any progress event or data
        // is sent.
        if (partCount > 10000) {
            throw new DMCException("分段总数不能超过10000");
        } else {
            logger.info("Total parts count {}.", partCount);
        }
        // The id is claimed before TRANSFER_STARTED_EVENT, so a failure here throws with no
        // progress event at all, not even TRANSFER_FAILED_EVENT. A fileLength of 0 gives 0 parts,
        // yet an id is still claimed and started then completed are published.
        String fileId = claimFileId(request.getFileInfo());
        logger.info("Claiming a new file id {}.", fileId);

        ProgressListener listener = request.getProgressListener();

        ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_STARTED_EVENT);
        ProgressPublisher.publishRequestContentLength(listener, fileLength);

        // A non-null stream takes precedence over the file; try-with-resources closes the caller's
        // stream whether the parts finish or fail.
        if (request.getInput() != null) {
            try (InputStream inputStream = request.getInput()) {
                for (int i = 0; i < partCount; i++) {
                    // int i times long partSize is computed in long, so offsets past 2 GB do not
                    // wrap; in the example the third part starts at 2 × 1044480 = 2088960 and
                    // takes the remaining 411040 bytes.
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
                    // The plaintext part is handed over and encrypted inside
                    // uploadPart(PartUploader); i + 1 makes part numbers start at 1.
                    uploadPart(fileId, buffer, startPos, curPartSize, fileLength, partCount, i + 1, listener, request.getPublicKey());
                }
            } catch (Exception e) {
                // Any failure while reading or uploading publishes TRANSFER_FAILED_EVENT and
                // rethrows the same exception.
                ProgressPublisher.publishProgress(listener, ProgressEventType.TRANSFER_FAILED_EVENT);
                throw e;
            }
        } else {
            // Without a stream, request.getFile() is opened read-only; the part bounds come from
            // the request's fileLength, not from the file's own length.
            try (RandomAccessFile raf = new RandomAccessFile(request.getFile(), "r")) {
                for (int i = 0; i < partCount; i++) {
                    long startPos = i * partSize;
                    int curPartSize = (int) (i + 1 == partCount ? fileLength - startPos : partSize);
                    // Maps each part read-only on its own, as FileChannel.map rejects sizes above
                    // Integer.MAX_VALUE and the file may be larger.
                    MappedByteBuffer map = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, startPos, curPartSize);
                    // Copies the mapped region into a heap array, since the part uploader takes a
                    // byte[].
                    byte[] buffer = new byte[curPartSize];
                    // raf 请关注 FileChannel#map API的使用限制
                    map.get(buffer, 0, curPartSize);
                    uploadPart(fileId, buffer, startPos, curPartSize, fileLength, partCount, i + 1, listener, request.getPublicKey());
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
     * Wraps one plaintext part with its byte range and 1-based number and sends it. Only then does
     * it report curPartSize as transferred, so the listener counts plaintext bytes after each
     * successful part.
     */
    private void uploadPart(String fileId, byte[] buffer, long startPos, int curPartSize, long fileLength, int partCount, int i, ProgressListener listener,String publicKey) throws Exception {
        PartUploader partUploader = new PartUploader();
        partUploader.setFileId(fileId);
        partUploader.setParts(buffer);
        partUploader.setFrom(startPos);
        // The end offset is inclusive: the 411040-byte last part starting at 2088960 ends at
        // 2499999.
        partUploader.setTo(startPos + curPartSize - 1);
        partUploader.setTotal(fileLength);
        partUploader.setPublicKey(publicKey);
        partUploader.setPartCount(partCount);
        partUploader.setPartNum(i);
        uploadPart(partUploader);
        ProgressPublisher.publishRequestBytesTransferred(listener, curPartSize);
        logger.info("总共：{}段, 第{}段上传成功：fileId={},startPos={},curPartSize={}.", partCount, i, fileId, startPos, curPartSize);
    }

    private void uploadPart(PartUploader original) throws Exception {
        // The part is replaced by its ciphertext before getEntity is read, so the body is
        // encrypted while from, to and total in the endpoint still give plaintext offsets.
        byte[] ciphertext = encryptionStrategyFactory.strategy(original.getParts());
        original.setParts(ciphertext);


        // Each part gets its own envelope from the public key and the DMC security flag, just like
        // the single uploads.
        RequestMessage requestMessage = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadMultipartUrl(original.getFileId(), original.getFrom(), original.getTo(), original.getTotal(), original.getPartNum()))
                .setMethod(HttpMethod.POST)
                .setEntity(original.getEntity())
                .setForceRetry(true)
                .setDigitalEnvelope(this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey()))
                .setDMCSecurity(Boolean.TRUE)
                .build();
        doOperation(requestMessage, ResponseParsers.uploadMultipartResponseParser);
    }

    /**
     * Registers the FileInfo and returns the new file id parsed by the multipart parser; this
     * request goes out with no digital envelope and no DMC security flag.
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

    /**
     * Deletes only a non-null file that exists, so a null strategy result or an already removed
     * file is skipped.
     */
    private void deleteTempFile(File file) {
        if (Objects.nonNull(file) && file.exists()) {
            file.delete();
            logger.info("临时文件删除成功!");
        }
    }
}
