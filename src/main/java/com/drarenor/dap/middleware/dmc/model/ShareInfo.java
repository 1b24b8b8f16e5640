/*
 * A plain mutable bean for a file share: DMCShareOperation.share posts a ShareRequest and parses
 * the answer into one. Every field has a getter and a setter, and nothing is checked or derived.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.time.LocalDateTime;

/**
 * A share of a file: url serves the file's content until expireDate (null: no expiry) or until the share is deleted.
 */
public class ShareInfo {

    private String id;
    private String fileId;
    private String fileName;
    private String url;
    private LocalDateTime expireDate;
    private SharePermission permission;
    private String password;
    /**
     * A primitive boolean, so it reads false when unset, while the other fields read null.
     */
    private boolean express;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
    }

    public SharePermission getPermission() {
        return permission;
    }

    public void setPermission(SharePermission permission) {
        this.permission = permission;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isExpress() {
        return express;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }
}
