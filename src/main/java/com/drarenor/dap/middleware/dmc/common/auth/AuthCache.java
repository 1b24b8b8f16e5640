package com.drarenor.dap.middleware.dmc.common.auth;

/**
 * Tokens of a client, by tenant id.
 */
public interface AuthCache {

    void put(String tenantId, String token);

    String get(String tenantId);

    void remove(String tenantId);

    void clear();
}
