/*
 * Mutable description of one call that ServiceClient turns into an Apache request. It sends the
 * endpoint as the URI and the method by its name, copies in these headers before the client's
 * context headers, and uses the entity as the body.
 */
package com.drarenor.dap.middleware.dmc.common.comm;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import org.apache.http.HttpEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the service, as DMCRequestMessageBuilder makes it.
 */
public class RequestMessage {

    private String endpoint;
    private HttpMethod method = HttpMethod.GET;
    /**
     * Starts empty and is handed out live, so callers can add to it. It must stay non-null because
     * ServiceClient iterates it, and context headers of the same name replace these entries.
     */
    private Map<String, String> headers = new HashMap<>();
    private HttpEntity entity;
    private long inputSize = -1;
    /**
     * Network failures are retried only when this is true and the entity is null or repeatable.
     */
    private boolean forceRetry;
    private Object originalRequest;
    /**
     * Sent as a header only when not null.
     */
    private String digitalEnvelope;
    /**
     * Three states: null sends no dmc-security header, while true or false sends that text.
     */
    private Boolean dmcSecurity;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public long getInputSize() {
        return inputSize;
    }

    public void setInputSize(long inputSize) {
        this.inputSize = inputSize;
    }

    public boolean isForceRetry() {
        return forceRetry;
    }

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    public Object getOriginalRequest() {
        return originalRequest;
    }

    public void setOriginalRequest(Object originalRequest) {
        this.originalRequest = originalRequest;
    }

    public String getDigitalEnvelope() {
        return digitalEnvelope;
    }

    public void setDigitalEnvelope(String digitalEnvelope) {
        this.digitalEnvelope = digitalEnvelope;
    }

    public Boolean getDmcSecurity() {
        return dmcSecurity;
    }

    public void setDmcSecurity(Boolean dmcSecurity) {
        this.dmcSecurity = dmcSecurity;
    }
}
