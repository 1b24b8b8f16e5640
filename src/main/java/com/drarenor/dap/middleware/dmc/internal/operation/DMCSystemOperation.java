/*
 * Wraps the service's settings calls one to one. Each method makes a single doOperation call with
 * a URL built by config and returns nothing, a Whitelist or a boolean. Whitelists are read and
 * deleted through the app id in the URL, but added and updated with the Whitelist as a JSON body
 * at the URL without an app id. The switches for whitelist checking, bucket behaviour and preview
 * tokens carry their flags only in the URL and are sent as PUT with no body.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.Whitelist;

/**
 * The service's settings: upload whitelists, app ids and the bucket's behaviour.
 */
public class DMCSystemOperation extends DMCOperation {

    public DMCSystemOperation(ServiceClient client) {
        super(client);
    }

    public Whitelist getUploadWhitelist(String appId) throws Exception {
        return doOperation(HttpMethod.GET, config.getWhitelistUrl(appId), null, ResponseParsers.whitelistResponseParser);
    }

    public void addUploadWhitelist(Whitelist whitelist) throws Exception {
        doOperation(HttpMethod.POST, config.getWhitelistUrl(), json(whitelist), ResponseParsers.emptyResponseParser);
    }

    public void updateUploadWhitelist(Whitelist whitelist) throws Exception {
        doOperation(HttpMethod.PUT, config.getWhitelistUrl(), json(whitelist), ResponseParsers.emptyResponseParser);
    }

    public void deleteUploadWhitelist(String appId) throws Exception {
        doOperation(HttpMethod.DELETE, config.getWhitelistUrl(appId), null, ResponseParsers.emptyResponseParser);
    }

    public void enableUploadWhitelist(boolean enable) throws Exception {
        doOperation(HttpMethod.PUT, config.getWhitelistEnableUrl(enable), null, ResponseParsers.emptyResponseParser);
    }

    public boolean checkAppIdExist(String appId) throws Exception {
        // Existence is read by a GET on the same app id URL that addAppId posts to and deleteAppId
        // deletes, so the HTTP method alone chooses the action.
        return doOperation(HttpMethod.GET, config.getAppIdUrl(appId), null, ResponseParsers.booleanResponseParser);
    }

    public void addAppId(String appId) throws Exception {
        doOperation(HttpMethod.POST, config.getAppIdUrl(appId), null, ResponseParsers.emptyResponseParser);
    }

    public void deleteAppId(String appId) throws Exception {
        doOperation(HttpMethod.DELETE, config.getAppIdUrl(appId), null, ResponseParsers.emptyResponseParser);
    }

    public void updateBucketConfig(boolean publicRead, boolean overwrite) throws Exception {
        // Both flags go into the URL on every call, so changing one setting means passing the
        // current value of the other as well.
        doOperation(HttpMethod.PUT, config.getBucketConfigUrl(publicRead, overwrite), null, ResponseParsers.emptyResponseParser);
    }

    public void enableOnlinePreviewToken(boolean enable) throws Exception {
        doOperation(HttpMethod.PUT, config.getPreviewTokenUrl(enable), null, ResponseParsers.emptyResponseParser);
    }
}
