/*
 * Verbs a RequestMessage can use; ServiceClient sends each constant's name().
 */
package com.drarenor.dap.middleware.dmc;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
