/*
 * Administrative settings that DMC inherits: upload whitelists and app ids keyed by an appId
 * string, bucket flags for public read and overwrite, and enable switches for the upload whitelist
 * and the online preview token; each method declares a checked Exception.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.Whitelist;

public interface SystemConfig {

    Whitelist getUploadWhitelist(String appId) throws Exception;

    void addUploadWhitelist(Whitelist whitelist) throws Exception;

    void updateUploadWhitelist(Whitelist whitelist) throws Exception;

    void deleteUploadWhitelist(String appId) throws Exception;

    boolean checkAppIdExist(String appId) throws Exception;

    void addAppId(String appId) throws Exception;

    void deleteAppId(String appId) throws Exception;

    void updateBucketConfig(boolean publicRead, boolean overwrite) throws Exception;

    void enableUploadWhitelist(boolean enable) throws Exception;

    void enableOnlinePreviewToken(boolean enable) throws Exception;

}
