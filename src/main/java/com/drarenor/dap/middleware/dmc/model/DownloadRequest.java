/*
 * Names a file to download by bucket and file id; DownloadPartRequest extends it with a byte
 * range.
 */
package com.drarenor.dap.middleware.dmc.model;

public class DownloadRequest {

    private String bucket;
    private String fileId;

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
}
