/*
 * Receives each ProgressEvent that ProgressPublisher delivers, on the caller's own thread.
 */
package com.drarenor.dap.middleware.dmc.event;

@FunctionalInterface
public interface ProgressListener {

    void progressChanged(ProgressEvent progressEvent);
}
