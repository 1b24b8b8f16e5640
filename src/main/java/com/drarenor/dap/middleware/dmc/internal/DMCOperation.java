package com.drarenor.dap.middleware.dmc.internal;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ResponseMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Base of the operations: sends a request through the ServiceClient and parses the answer.
 */
public abstract class DMCOperation {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
    protected final ServiceClient client;
    protected final DMCConfig config;

    protected DMCOperation(ServiceClient client) {
        this.client = client;
        this.config = client.getConfig();
    }

    protected <T> T doOperation(RequestMessage request, ResponseParser<T> parser) throws Exception {
        return doOperation(request, parser, true);
    }

    /**
     * @param withToken whether the tenant's access token goes with the request; only the token
     *                  calls go without it
     */
    protected <T> T doOperation(RequestMessage request, ResponseParser<T> parser, boolean withToken) throws Exception {
        logger.debug("{} {}", request.getMethod(), request.getEndpoint());
        ResponseMessage response = client.sendRequest(request, withToken);
        try {
            return parser.parse(response);
        } finally {
            response.close();
        }
    }

    /**
     * A request with the tenant's token and the given body (or none); all but POST are retried
     * after a network failure.
     */
    protected <T> T doOperation(HttpMethod method, String endpoint, HttpEntity entity, ResponseParser<T> parser) throws Exception {
        return doOperation(method, endpoint, null, entity, parser);
    }

    /**
     * The same, with the request's own headers.
     */
    protected <T> T doOperation(HttpMethod method, String endpoint, Map<String, String> headers, HttpEntity entity, ResponseParser<T> parser) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(endpoint)
                .setMethod(method)
                .setHeaders(headers)
                .setEntity(entity)
                .setForceRetry(method != HttpMethod.POST)
                .build();
        return doOperation(request, parser);
    }

    protected static HttpEntity json(Object body) {
        return EntityBuilder.create().setText(JsonUtils.writeValueAsString(body))
                .setContentType(ContentType.APPLICATION_JSON).build();
    }
}
