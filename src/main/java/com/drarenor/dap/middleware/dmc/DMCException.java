package com.drarenor.dap.middleware.dmc;

/**
 * What a refused or failed call raises: the service's refusals carry the service's error code,
 * client-side failures one of {@link ClientErrorCode}.
 */
public class DMCException extends RuntimeException {

    private final String errorCode;

    public DMCException(String message) {
        this(ClientErrorCode.UNKNOWN, message, null);
    }

    public DMCException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
