/*
 * A plain mutable bean for a stored file's info, with a getter and a setter for each field and no
 * checks. The file info calls of DMCFileInfoOperation parse their answers into it, and modFileInfo
 * sends it as the JSON body. FileInfoRequest wraps it as a body, and MultipartUploadRequest
 * carries one beside the data it uploads.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.time.LocalDateTime;

/**
 * A stored file. size is its length in bytes, which a stream upload in parts also takes from here; createBy is the user who uploaded it.
 */
public class FileInfo {

    /**
     * modFileInfo puts this id into its URL, so it chooses which file gets changed.
     */
    private String id;
    private String fileName;
    private String directoryId;
    private String bucket;
    /**
     * A primitive long, so an unset size reads as 0 rather than null.
     */
    private long size;
    private String contentType;
    private String description;
    /**
     * The permissions are reference types, so unlike size they read null when unset.
     */
    private ReadPermission readPermission;
    private WritePermission writePermission;
    private LocalDateTime expireDate;
    private String url;
    private String createBy;
    /**
     * The three dates are LocalDateTime values, so they hold no time zone or offset.
     */
    private LocalDateTime createDate;
    private LocalDateTime modifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ReadPermission getReadPermission() {
        return readPermission;
    }

    public void setReadPermission(ReadPermission readPermission) {
        this.readPermission = readPermission;
    }

    public WritePermission getWritePermission() {
        return writePermission;
    }

    public void setWritePermission(WritePermission writePermission) {
        this.writePermission = writePermission;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public LocalDateTime getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(LocalDateTime modifyDate) {
        this.modifyDate = modifyDate;
    }
}
