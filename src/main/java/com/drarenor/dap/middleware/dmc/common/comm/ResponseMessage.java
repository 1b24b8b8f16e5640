/*
 * Successful answer (status under 300) from ServiceClient. content is the live entity stream, or
 * an empty stream when there is no entity, so close must be called to release it.
 */
package com.drarenor.dap.middleware.dmc.common.comm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The service's answer: status, headers and the body stream, which the parser reads and
 * DMCOperation closes.
 */
public class ResponseMessage {

    private final int statusCode;
    /**
     * Keyed case-insensitively when ServiceClient builds the map.
     */
    private final Map<String, String> headers;
    private final InputStream content;

    public ResponseMessage(int statusCode, Map<String, String> headers, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getContent() {
        return content;
    }

    public void close() throws IOException {
        // Null content is allowed, and close then does nothing.
        if (content != null) {
            content.close();
        }
    }
}
