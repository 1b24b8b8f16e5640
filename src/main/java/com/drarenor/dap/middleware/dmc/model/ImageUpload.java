/*
 * Carries two id and URL pairs, fileId with originUrl and shrinkId with shrinkUrl, through plain
 * accessors, and renders all four as a JSON-shaped string.
 */
package com.drarenor.dap.middleware.dmc.model;

public class ImageUpload {
    private String fileId;
    private String originUrl;
    private String shrinkId;
    private String shrinkUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getShrinkId() {
        return shrinkId;
    }

    public void setShrinkId(String shrinkId) {
        this.shrinkId = shrinkId;
    }

    public String getShrinkUrl() {
        return shrinkUrl;
    }

    public void setShrinkUrl(String shrinkUrl) {
        this.shrinkUrl = shrinkUrl;
    }

    @Override
    public String toString() {
        return "{\"fileId\":\"" + fileId + "\",\"originUrl\":\"" + originUrl + "\",\"shrinkId\":\"" + shrinkId + "\",\"shrinkUrl\":\"" + shrinkUrl + "\"}";
    }
}
