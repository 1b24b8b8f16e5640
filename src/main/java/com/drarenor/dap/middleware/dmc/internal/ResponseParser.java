/*
 * Turns one ResponseMessage into a typed result; DMCOperation closes the response afterwards.
 */
package com.drarenor.dap.middleware.dmc.internal;

import com.drarenor.dap.middleware.dmc.common.comm.ResponseMessage;

@FunctionalInterface
public interface ResponseParser<T> {

    T parse(ResponseMessage response) throws Exception;
}
