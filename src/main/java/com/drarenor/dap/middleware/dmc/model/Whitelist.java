package com.drarenor.dap.middleware.dmc.model;

import java.util.List;

/**
 * The file types (extensions such as "txt", without the dot) an app may upload while the whitelist is enabled.
 */
public class Whitelist {

    private String appId;
    private List<String> fileTypes;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<String> getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(List<String> fileTypes) {
        this.fileTypes = fileTypes;
    }
}
