package com.drarenor.dap.middleware.dmc;

import dmcstub.StubServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stub server on a free port of 127.0.0.1 for a test class, and builds clients of it.
 */
public abstract class StubServerSupport {

    protected static final String APP_KEY = "test-key";
    protected static final String APP_SECRET = "test-secret";

    protected static StubServer server;
    protected static DMC dmc;

    @BeforeClass
    public static void startServer() {
        server = new StubServer(0, APP_KEY, APP_SECRET).start();
        dmc = DMCBuilder.create().build(server.getEndpoint(), APP_KEY, APP_SECRET, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    protected static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Fetches a URL without the client, as a browser would.
     *
     * @return the body, or null when the status is not 200
     */
    protected static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
