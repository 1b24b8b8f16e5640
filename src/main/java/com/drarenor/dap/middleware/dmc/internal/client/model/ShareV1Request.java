package com.drarenor.dap.middleware.dmc.internal.client.model;

import java.util.List;

/**
 * Files to share (expiration: the expiry time in epoch milliseconds, null for none), or the shares to delete.
 */
public class ShareV1Request {

    private String bucket;
    private List<String> fileIds;
    private Long expiration;
    private List<String> shareIds;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public Long getExpiration() {
        return expiration;
    }

    public void setExpiration(Long expiration) {
        this.expiration = expiration;
    }

    public List<String> getShareIds() {
        return shareIds;
    }

    public void setShareIds(List<String> shareIds) {
        this.shareIds = shareIds;
    }
}
