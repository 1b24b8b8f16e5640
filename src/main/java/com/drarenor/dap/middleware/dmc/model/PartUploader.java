/*
 * Holds one part of a multipart upload: its bytes, the file id, the byte range, the total length,
 * the part count, the part number and a public key. It builds the multipart body for that part
 * with UploadRequest's helpers.
 */
package com.drarenor.dap.middleware.dmc.model;

import org.apache.http.HttpEntity;

/**
 * One part of a multipart upload: the bytes of from..to (to inclusive) of a file of total bytes, sent as the part "file".
 */
public class PartUploader {

    private String fileId;
    /**
     * The array is held as given, not copied.
     */
    private byte[] parts;
    private long from;
    private long to;
    private long total;
    private int partCount;
    private int partNum;
    private String publicKey;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public byte[] getParts() {
        return parts;
    }

    public void setParts(byte[] parts) {
        this.parts = parts;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public HttpEntity getEntity() {
        org.apache.http.entity.mime.MultipartEntityBuilder builder = UploadRequest.multipart();
        // Only the bytes and the part number reach the entity; partNum 3, for example, labels the
        // content part3. fileId, the range, total, partCount and publicKey are not read here, and
        // the two null arguments are passed to addContent as they are.
        UploadRequest.addContent(builder, parts, null, null, "part" + partNum);
        return builder.build();
    }
}
