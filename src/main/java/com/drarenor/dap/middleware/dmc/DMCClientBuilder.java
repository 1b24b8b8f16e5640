/*
 * Makes DMC clients from explicit settings, from system properties or from an existing client.
 * Every build overload ends in create, which wraps a DMCConfig and a ClientConfiguration in a new
 * DMCClient and sets the tenant id when one is given. For a builder that is not lazy, create also
 * asks for the token right away. The explicit-argument overloads fill a fresh DMCConfig and go
 * through build(DMCConfig), which hands create config.copy() rather than the caller's object.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.internal.DMCConfig;

/**
 * Builds DMCClients. A lazy builder's client fetches its token at the first call, an eager one's
 * during build, so that bad credentials fail there.
 */
public class DMCClientBuilder implements DMCBuilder {

    /**
     * Fixed for the builder's lifetime and read only in create.
     */
    private final boolean lazy;

    public DMCClientBuilder(boolean lazy) {
        this.lazy = lazy;
    }

    /**
     * Endpoint and keys come from the system properties that DMCConfig.fromSystemProperties reads.
     */
    @Override
    @Deprecated
    public DMC build() {
        return build(DMCConfig.fromSystemProperties());
    }

    @Override
    @Deprecated
    public DMC build(String tenantId) {
        // Unlike build(), this path passes the system-property config straight to create without
        // copy().
        return create(DMCConfig.fromSystemProperties(), new ClientConfiguration(), tenantId);
    }

    /**
     * A client with the settings of dmc, acting in tenantId.
     */
    @Override
    @Deprecated
    public DMC build(DMC dmc, String tenantId) {
        // Any DMC that is not a DMCClient fails here with ClassCastException.
        DMCClient client = (DMCClient) dmc;
        // The config is copied, but the new client shares the source client's own
        // ClientConfiguration object.
        return create(client.getConfig().copy(), client.getClientConfiguration(), tenantId);
    }

    @Override
    public DMC build(String endPoint, String appKey, String appSecret, String rmcToken) {
        // Absent tokens and region go in as null, and ServiceClient leaves null-valued context
        // headers out of the request.
        return build(endPoint, appKey, appSecret, rmcToken, null, null, null);
    }

    @Override
    public DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken, String bizToken) {
        return build(endPoint, appKey, appSecret, rmcToken, securityToken, bizToken, null);
    }

    @Override
    public DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken) {
        return build(endPoint, appKey, appSecret, rmcToken, securityToken, null, null);
    }

    @Override
    public DMC build(String endPoint, String appKey, String appSecret, String rmcToken, String securityToken, String bizToken, String region) {
        DMCConfig config = new DMCConfig();
        config.setEndPoint(endPoint);
        config.setAppKey(appKey);
        config.setAppSecret(appSecret);
        config.setRmcToken(rmcToken);
        config.setSecurityToken(securityToken);
        config.setBizToken(bizToken);
        config.setRegion(region);
        return build(config);
    }

    @Override
    public DMC build(DMCConfig dmcConfig) {
        return build(dmcConfig, new ClientConfiguration());
    }

    @Override
    public DMC build(DMCConfig dmcConfig, ClientConfiguration clientConfiguration) {
        // tenantId is null here, so the client keeps whatever tenant the config already carries.
        return create(dmcConfig.copy(), clientConfiguration, null);
    }

    private DMC create(DMCConfig config, ClientConfiguration clientConfiguration, String tenantId) {
        DMCClient client = new DMCClient(config, clientConfiguration);
        if (tenantId != null) {
            client.setTenantId(tenantId);
        }
        // Eager clients fetch the token now, so a failure surfaces from build rather than from the
        // first call.
        if (!lazy) {
            client.getToken();
        }
        return client;
    }
}
