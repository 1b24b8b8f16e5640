/*
 * Static factories return a builder whose build overloads produce DMC clients from explicit
 * endpoint, app key, secret and token strings, optionally with a region, or from a DMCConfig with
 * an optional ClientConfiguration.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.internal.DMCConfig;

public interface DMCBuilder {

    /**
     * create() is the same as create(true).
     */
    static DMCBuilder create() {
        return new DMCClientBuilder(true);
    }

    static DMCBuilder create(boolean lazy) {
        return new DMCClientBuilder(lazy);
    }

    /**
     * The deprecated forms take no endpoint or credentials, only a tenant id or an existing DMC.
     */
    @Deprecated
    DMC build();

    @Deprecated
    DMC build(String tenantId);

    @Deprecated
    DMC build(DMC dmc, String tenantId);

    DMC build(String endPoint, String appKey, String appSecret, String rmcToken);

    DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken, String bizToken);

    DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken);

    DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken, String bizToken, String region);

    DMC build(DMCConfig dmcConfig);

    DMC build(DMCConfig dmcConfig, ClientConfiguration clientConfiguration);
}
