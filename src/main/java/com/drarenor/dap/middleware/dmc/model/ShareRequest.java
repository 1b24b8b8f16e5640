/*
 * Carries the options for creating one share of a stored file through plain getters and setters.
 * DirectoryShareTest passes it to the client's share call with a file id, a permission and a
 * password.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.time.LocalDateTime;

/**
 * A share to make: expireDate wins over validDay; neither gives a share without expiry. permission defaults to PUBLIC; password goes with PWD.
 */
public class ShareRequest {

    private String fileId;
    private LocalDateTime expireDate;
    /**
     * This is a primitive int, so when it is never set it reads as 0, whereas expireDate reads as
     * null.
     */
    private int validDay;
    private boolean express;
    private SharePermission permission;
    /**
     * In the tests, a PWD share answers only when the URL carries this value as its password query
     * parameter.
     */
    private String password;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public boolean isExpress() {
        return express;
    }

    public void setExpress(boolean express) {
        this.express = express;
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
}
