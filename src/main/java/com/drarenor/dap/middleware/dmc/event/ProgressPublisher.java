/*
 * Static helpers build a ProgressEvent and pass it straight to the listener on the caller's
 * thread. The private constructor keeps the class from being instantiated, and each public method
 * funnels through publish.
 */
package com.drarenor.dap.middleware.dmc.event;

/**
 * Tells a listener of a transfer's progress; a null listener hears nothing.
 */
public final class ProgressPublisher {

    private ProgressPublisher() {
    }

    public static void publishProgress(ProgressListener listener, ProgressEventType eventType) {
        // Events sent this way always carry zero bytes, so a content length or a byte count has to
        // go through one of the two methods below.
        publish(listener, new ProgressEvent(eventType, 0));
    }

    public static void publishRequestContentLength(ProgressListener listener, long contentLength) {
        publish(listener, new ProgressEvent(ProgressEventType.REQUEST_CONTENT_LENGTH_EVENT, contentLength));
    }

    public static void publishRequestBytesTransferred(ProgressListener listener, long bytes) {
        publish(listener, new ProgressEvent(ProgressEventType.REQUEST_BYTE_TRANSFER_EVENT, bytes));
    }

    private static void publish(ProgressListener listener, ProgressEvent event) {
        if (listener != null) {
            listener.progressChanged(event);
        }
    }
}
