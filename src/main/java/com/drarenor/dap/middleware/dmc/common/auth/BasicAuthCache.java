/*
 * Keeps one JWT token per tenant id in a thread-safe map and hides any token that has expired when
 * it is read.
 */
package com.drarenor.dap.middleware.dmc.common.auth;

import com.drarenor.dmc.sdk.util.JwtUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JWT令牌缓存(ConcurrentHashMap)
 */
public class BasicAuthCache implements AuthCache {

    private final Map<String, String> tokenMap = new ConcurrentHashMap<>();

    @Override
    public void put(String tenantId, String token) {
        tokenMap.put(tenantId, token);
    }

    @Override
    public String get(String tenantId) {
        String token = tokenMap.get(tenantId);
        // An expired token is reported as absent but stays in the map until put replaces it or
        // remove or clear drops it.
        if (JwtUtil.isExpires(token)){
            return null;
        }
        return token;
    }

    @Override
    public void remove(String tenantId) {
        tokenMap.remove(tenantId);
    }

    @Override
    public void clear() {
        tokenMap.clear();
    }
}
