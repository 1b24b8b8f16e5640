package com.drarenor.dap.middleware.dmc.model;

/**
 * A byte range from..to (to inclusive) of a file.
 */
public class DownloadPartRequest extends DownloadRequest {

    private long from;
    private long to;

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
