/*
 * Abstract base for a result: it holds the request id and the ResponseMessage, and subclasses get
 * both through plain getters and setters.
 */
package com.drarenor.dap.middleware.dmc.internal.model;

import com.drarenor.dap.middleware.dmc.common.comm.ResponseMessage;

public abstract class GenericResult {

    private String requestId;

    private ResponseMessage response;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ResponseMessage getResponse() {
        return response;
    }

    public void setResponse(ResponseMessage response) {
        this.response = response;
    }
}
