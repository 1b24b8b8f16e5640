/*
 * A fluent wrapper that fills one RequestMessage. Each setter writes through to that message and
 * returns the builder, and build returns the same object rather than a copy. Setters called after
 * build therefore change the request that was already returned.
 */
package com.drarenor.dap.middleware.dmc.internal;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import org.apache.http.HttpEntity;

import java.util.HashMap;
import java.util.Map;

public class DMCRequestMessageBuilder {

    /**
     * create() makes a new builder each time, so each chain starts from a fresh, empty message.
     */
    private final RequestMessage request = new RequestMessage();

    public static DMCRequestMessageBuilder create() {
        return new DMCRequestMessageBuilder();
    }

    public DMCRequestMessageBuilder setEndpoint(String endpoint) {
        request.setEndpoint(endpoint);
        return this;
    }

    public DMCRequestMessageBuilder setMethod(HttpMethod method) {
        request.setMethod(method);
        return this;
    }

    /**
     * The map is copied, so the request's own headers don't change the caller's.
     */
    public DMCRequestMessageBuilder setHeaders(Map<String, String> headers) {
        // A null map becomes an empty HashMap, so after this call the request holds a mutable,
        // non-null header map.
        request.setHeaders(headers == null ? new HashMap<>() : new HashMap<>(headers));
        return this;
    }

    public DMCRequestMessageBuilder setEntity(HttpEntity entity) {
        request.setEntity(entity);
        return this;
    }

    public DMCRequestMessageBuilder setInputSize(long inputSize) {
        request.setInputSize(inputSize);
        return this;
    }

    public DMCRequestMessageBuilder setForceRetry(boolean forceRetry) {
        request.setForceRetry(forceRetry);
        return this;
    }

    public DMCRequestMessageBuilder setOriginalRequest(Object originalRequest) {
        request.setOriginalRequest(originalRequest);
        return this;
    }

    public DMCRequestMessageBuilder setDigitalEnvelope(String digitalEnvelope) {
        request.setDigitalEnvelope(digitalEnvelope);
        return this;
    }

    public DMCRequestMessageBuilder setDMCSecurity(Boolean dmcSecurity) {
        request.setDmcSecurity(dmcSecurity);
        return this;
    }

    /**
     * No validation happens here; a missing endpoint or method stays null in the message.
     */
    public RequestMessage build() {
        return request;
    }
}
