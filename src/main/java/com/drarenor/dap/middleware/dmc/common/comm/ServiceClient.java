/*
 * Turns a RequestMessage into a call on one pooled Apache HttpClient, and turns the reply into a
 * ResponseMessage or a DMCException. sendRequest copies the request's headers first, then adds the
 * context headers: the access token from tokenProvider for the config's tenant, the tenant id, the
 * IAM user token with its RMC mode, and each non-null token from the config. setIamUserToken
 * changes state that every later call sees. A use-once token is dropped after the first request
 * that carries it.
 */
package com.drarenor.dap.middleware.dmc.common.comm;

import com.drarenor.dap.middleware.dmc.ClientConfiguration;
import com.drarenor.dap.middleware.dmc.ClientErrorCode;
import com.drarenor.dap.middleware.dmc.DMCException;
import com.drarenor.dap.middleware.dmc.internal.DMCConfig;
import com.drarenor.dap.middleware.dmc.model.IamUserToken;
import com.drarenor.dmc.sdk.config.SDKConstants;
import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.NonRepeatableRequestException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Sends a RequestMessage over a pooled Apache HttpClient, with the client's context headers: the
 * tenant's access token, the tenant id, the IAM user token and the build's tokens.
 */
public class ServiceClient {

    /**
     * Names of the context headers that sendRequest adds. Each one is set only when its value is
     * not null, except the RMC mode, which is sent with the user token.
     */
    public static final String HEADER_RMC_MODE = "digi-middleware-rmc-mode";
    public static final String HEADER_RMC_TOKEN = "digi-middleware-rmc-token";
    public static final String HEADER_SECURITY_TOKEN = "digi-middleware-security-token";
    public static final String HEADER_BIZ_TOKEN = "digi-middleware-biz-token";
    public static final String HEADER_REGION = "digi-middleware-region";
    public static final String HEADER_DIGITAL_ENVELOPE = "digi-middleware-digital-envelope";
    public static final String HEADER_DMC_SECURITY = "digi-middleware-dmc-security";

    private final DMCConfig config;
    private final ClientConfiguration clientConfiguration;
    private final PoolingHttpClientConnectionManager connectionManager;
    private final CloseableHttpClient httpClient;
    /**
     * Gives the access token of a tenant id.
     */
    private final Function<String, String> tokenProvider;
    private volatile IamUserToken iamUserToken;
    private volatile boolean rmcMode;

    public ServiceClient(DMCConfig config, ClientConfiguration clientConfiguration, Function<String, String> tokenProvider) {
        this.config = config;
        this.clientConfiguration = clientConfiguration;
        this.tokenProvider = tokenProvider;
        this.connectionManager = new PoolingHttpClientConnectionManager();
        // The same limit applies to the whole pool and to each route, so a single endpoint can
        // take every connection.
        connectionManager.setMaxTotal(clientConfiguration.getMaxConnections());
        connectionManager.setDefaultMaxPerRoute(clientConfiguration.getMaxConnections());
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(clientConfiguration.getConnectionTimeout())
                .setSocketTimeout(clientConfiguration.getSocketTimeout())
                .build();
        // Apache's own retries are off, so the loop in sendRequest alone decides whether to retry.
        this.httpClient = HttpClients.custom()
                .setConnectionManager(connectionManager)
                .setDefaultRequestConfig(requestConfig)
                .disableAutomaticRetries()
                .build();
    }

    public DMCConfig getConfig() {
        return config;
    }

    /**
     * Both values apply to all later requests until they are replaced; passing null stops the
     * user-token headers.
     */
    public void setIamUserToken(IamUserToken iamUserToken, boolean rmcMode) {
        this.iamUserToken = iamUserToken;
        this.rmcMode = rmcMode;
    }

    /**
     * Sends the request; a status of 300 or more is raised as DMCException with the service's
     * message. A request marked force-retry whose entity can be sent again is retried after a
     * network failure.
     */
    public ResponseMessage sendRequest(RequestMessage request, boolean withToken) {
        RequestBuilder builder = RequestBuilder.create(request.getMethod().name()).setUri(request.getEndpoint());
        // Request headers go in first, and because setHeader replaces, a context header of the
        // same name set below wins.
        request.getHeaders().forEach(builder::setHeader);
        if (withToken) {
            // The provider is called on every such request with the config's tenant id.
            builder.setHeader(SDKConstants.HttpHeaderAccessTokenKey, tokenProvider.apply(config.getTenantId()));
        }
        builder.setHeader(SDKConstants.HTTP_HEADER_TENANTID_KEY, config.getTenantId());
        // The field is read once, so the header and the use-once check see the same token even if
        // another thread sets a new one.
        IamUserToken userToken = this.iamUserToken;
        if (userToken != null) {
            builder.setHeader(SDKConstants.HttpHeaderUserTokenKey, userToken.getUserToken());
            builder.setHeader(HEADER_RMC_MODE, String.valueOf(rmcMode));
            // A use-once token is cleared here, so only this request carries it.
            if (userToken.isUseOnce()) {
                this.iamUserToken = null;
            }
        }
        setHeader(builder, HEADER_RMC_TOKEN, config.getRmcToken());
        setHeader(builder, HEADER_SECURITY_TOKEN, config.getSecurityToken());
        setHeader(builder, HEADER_BIZ_TOKEN, config.getBizToken());
        setHeader(builder, HEADER_REGION, config.getRegion());
        setHeader(builder, HEADER_DIGITAL_ENVELOPE, request.getDigitalEnvelope());
        if (request.getDmcSecurity() != null) {
            builder.setHeader(HEADER_DMC_SECURITY, request.getDmcSecurity().toString());
        }
        HttpEntity entity = request.getEntity();
        builder.setEntity(entity);

        // A null entity counts as repeatable, so a bodiless request can be retried.
        boolean repeatable = entity == null || entity.isRepeatable();
        // Example: with force-retry set, maxErrorRetry 3 and a repeatable entity, retries is 3 and
        // the request is sent up to four times. Without force-retry, the first IOException is
        // raised.
        int retries = request.isForceRetry() && repeatable ? clientConfiguration.getMaxErrorRetry() : 0;
        for (int attempt = 0; ; attempt++) {
            try {
                // A status of 300 or more arrives as DMCException, which no catch here takes, so
                // refusals are not retried. An IOException while reading an error body is retried
                // like a network failure.
                return toResponse(httpClient.execute(builder.build()));
            } catch (IOException e) {
                // Once the allowed attempts are used up, the IOException becomes a DMCException
                // carrying a code from errorCode.
                if (attempt >= retries) {
                    throw new DMCException(errorCode(e), e.getMessage(), e);
                }
            } catch (IllegalStateException e) {
                // the pool is shut down
                throw new DMCException(ClientErrorCode.UNKNOWN, e.getMessage(), e);
            }
        }
    }

    private static void setHeader(RequestBuilder builder, String name, String value) {
        if (value != null) {
            builder.setHeader(name, value);
        }
    }

    private ResponseMessage toResponse(CloseableHttpResponse response) throws IOException {
        // Case-insensitive keys let the error-code lookup below match whatever case the server
        // sends.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        int status = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        if (status < 300) {
            // The entity stays open here, and the caller closes it through ResponseMessage.close.
            return new ResponseMessage(status, headers, entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent());
        }
        String body;
        try {
            // The error body is read fully before finally closes the response.
            body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        } finally {
            response.close();
        }
        String message = body.isEmpty() ? response.getStatusLine().toString() : body;
        try {
            // A JSON body's message field replaces the message. asText keeps the earlier value
            // when the field is absent, and a parse failure leaves it unchanged.
            message = JsonUtils.readTree(body).path("message").asText(message);
        } catch (RuntimeException ignored) {
            // not JSON: the body is the message
        }
        String code = headers.get(SDKConstants.HttpResponseErrorCodeKey);
        // Without the error-code header the status becomes the code, e.g. "404".
        throw new DMCException(code == null ? String.valueOf(status) : code, message, null);
    }

    private static String errorCode(IOException e) {
        if (e instanceof UnknownHostException) {
            return ClientErrorCode.UNKNOWN_HOST;
        } else if (e instanceof ConnectTimeoutException) {
            return ClientErrorCode.CONNECTION_TIMEOUT;
        } else if (e instanceof SocketTimeoutException) {
            return ClientErrorCode.SOCKET_TIMEOUT;
        } else if (e instanceof HttpHostConnectException) {
            return ClientErrorCode.CONNECTION_REFUSED;
        } else if (e instanceof SocketException) {
            return ClientErrorCode.SOCKET_EXCEPTION;
        } else if (e instanceof ClientProtocolException && e.getCause() instanceof NonRepeatableRequestException) {
            return ClientErrorCode.NONREPEATABLE_REQUEST;
        }
        return ClientErrorCode.UNKNOWN;
    }

    public String getConnectionPoolStats() {
        return connectionManager.getTotalStats().toString();
    }

    /**
     * Closes the client and then the pool. Later sendRequest calls land in its
     * IllegalStateException branch.
     */
    public void shutdown() {
        try {
            httpClient.close();
        } catch (IOException e) {
            throw new DMCException(ClientErrorCode.UNKNOWN, e.getMessage(), e);
        }
        connectionManager.shutdown();
    }
}
