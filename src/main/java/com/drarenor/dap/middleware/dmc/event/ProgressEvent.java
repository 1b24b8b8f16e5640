/*
 * Carries one immutable progress notification, its kind and a byte count.
 * ProgressPublisher.publishProgress sets that count to zero for whatever kind it is given.
 */
package com.drarenor.dap.middleware.dmc.event;

public class ProgressEvent {

    private final ProgressEventType eventType;
    private final long bytes;

    public ProgressEvent(ProgressEventType eventType, long bytes) {
        this.eventType = eventType;
        this.bytes = bytes;
    }

    public ProgressEventType getEventType() {
        return eventType;
    }

    public long getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return eventType + ", bytes: " + bytes;
    }
}
