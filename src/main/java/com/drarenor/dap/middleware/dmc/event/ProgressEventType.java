package com.drarenor.dap.middleware.dmc.event;

public enum ProgressEventType {
    /**
     * The transfer's total length in bytes.
     */
    REQUEST_CONTENT_LENGTH_EVENT,
    /**
     * Bytes of the request sent since the last such event.
     */
    REQUEST_BYTE_TRANSFER_EVENT,
    TRANSFER_STARTED_EVENT,
    TRANSFER_COMPLETED_EVENT,
    TRANSFER_FAILED_EVENT
}
