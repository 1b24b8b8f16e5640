/*
 * Holds one V1 part upload or id claim and turns it into a multipart body using UploadRequest's
 * helpers. getEntity reads only parts and fileInfo; bucket, fileId, the range, headers and
 * publicKey are left to the caller, such as for getUploadPartUrlV1.
 */
package com.drarenor.dap.middleware.dmc.internal.client.model;

import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.UploadRequest;
import com.drarenor.dmc.sdk.util.JsonUtils;
import java.util.HashMap;
import java.util.Map;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A V1 part: the bytes of from..to (to inclusive) of a file of total bytes. Claiming an id sends fileInfo, and parts when the file starts with content.
 */
public class UploadPartV1Request {

    private String bucket;
    private String fileId;
    private long from;
    private long to;
    private long total;
    private byte[] parts;
    private FileInfo fileInfo;
    /**
     * Starts as an empty mutable map, so callers can put headers without a null check; setHeaders
     * can replace it, even with null.
     */
    private Map<String, String> headers = new HashMap<>();
    private String publicKey;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    public byte[] getParts() {
        return parts;
    }

    public void setParts(byte[] parts) {
        this.parts = parts;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public HttpEntity getEntity() {
        MultipartEntityBuilder builder = UploadRequest.multipart();
        // A fileInfo with file name a.txt sends the content as a.txt. With no fileInfo, or a null
        // file name, the content goes under the name part.
        UploadRequest.addContent(builder, parts, null, null, fileInfo != null && fileInfo.getFileName() != null ? fileInfo.getFileName() : "part");
        if (fileInfo != null) {
            // fileInfo is added as a separate application/json text field after the content, so
            // both arrive in the same request body.
            builder.addTextBody("fileInfo", JsonUtils.writeValueAsString(fileInfo), ContentType.APPLICATION_JSON);
        }
        return builder.build();
    }
}
