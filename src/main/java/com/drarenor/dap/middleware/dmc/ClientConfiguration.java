package com.drarenor.dap.middleware.dmc;

/**
 * HTTP settings of a client: its connection pool, timeouts in milliseconds, and how often a
 * request marked force-retry is sent again after a network failure.
 */
public class ClientConfiguration {

    private int maxConnections = 64;
    private int connectionTimeout = 10000;
    private int socketTimeout = 60000;
    private int maxErrorRetry = 1;

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
