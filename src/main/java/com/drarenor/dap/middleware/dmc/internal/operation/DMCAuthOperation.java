/*
 * Gets access tokens from the service's token endpoints. The one-argument getToken looks in the
 * shared AuthCache by tenant id first and calls the service only on a miss, then stores the
 * returned token under that id. The three-argument getToken always posts to the V1 token URL and
 * neither reads nor fills the cache. Both overloads send a map as the JSON body and read the
 * answer as a plain string, using the config, client and helpers inherited from DMCOperation.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.auth.AuthCache;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.DMCRequestMessageBuilder;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;

import java.util.HashMap;
import java.util.Map;

/**
 * Access tokens: a tenant's token of the build's app, kept in the AuthCache until it expires.
 */
public class DMCAuthOperation extends DMCOperation {

    /**
     * The caller that builds this operation also holds this cache; getToken reads it before any
     * request and writes to it after each successful fetch, keyed by tenant id.
     */
    private final AuthCache authCache;

    public DMCAuthOperation(ServiceClient client, AuthCache authCache) {
        super(client);
        this.authCache = authCache;
    }

    public String getToken(String tenantId) throws Exception {
        // A non-null cached value ends the call with no request; null counts as a miss.
        String token = authCache.get(tenantId);
        if (token != null) {
            return token;
        }
        // The body pairs the app key and secret from config with the tenant id the caller asked
        // for.
        Map<String, String> body = new HashMap<>();
        body.put("appKey", config.getAppKey());
        body.put("appSecret", config.getAppSecret());
        body.put("tenantId", tenantId);
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getTokenUrl())
                .setMethod(HttpMethod.POST)
                .setEntity(json(body))
                .build();
        // If the request or the parsing throws, the exception leaves the method before the put
        // below, so a failed fetch leaves the cache unchanged.
        token = doOperation(request, ResponseParsers.stringResponseParser, false);
        authCache.put(tenantId, token);
        // Only the tenant id is logged, not the token.
        logger.info("Got the token of tenant {}.", tenantId);
        return token;
    }

    /**
     * A token for the tenant permosphere, asked for by the registered app appId.
     */
    public String getToken(String appId, String appKey, String permosphere) throws Exception {
        // Unlike the one-argument overload, the credentials come from the caller rather than
        // config, and nothing is cached, so every call makes a request.
        Map<String, String> body = new HashMap<>();
        body.put("appId", appId);
        body.put("appKey", appKey);
        body.put("permosphere", permosphere);
        return doOperation(HttpMethod.POST, config.getTokenUrlV1(), json(body), ResponseParsers.stringResponseParser);
    }
}
