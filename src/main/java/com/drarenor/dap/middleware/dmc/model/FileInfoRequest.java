/*
 * Wraps a FileInfo with a bucket and a map of headers. getEntity serializes only the FileInfo as
 * JSON, so the bucket and headers are left for the caller to use.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.entity.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * A file's info, sent as JSON; bucket is for the V1 calls (null: the client's bucket).
 */
public class FileInfoRequest {

    private String bucket;
    private FileInfo fileInfo;
    /**
     * Starts as an empty HashMap, so getHeaders returns null only if setHeaders was given null.
     * The setter keeps the caller's map itself rather than a copy.
     */
    private Map<String, String> headers = new HashMap<>();

    public HttpEntity getEntity() {
        return EntityBuilder.create().setText(JsonUtils.writeValueAsString(fileInfo))
                .setContentType(ContentType.APPLICATION_JSON).build();
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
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
}
