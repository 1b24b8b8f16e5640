// Part of a stand-in (stub) of the DMC document service, for tests and local runs; NOT the real service.
// This file: the HTTP server, routing, access tokens, encryption envelopes, JSON helpers and errors.
package dmcstub;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final String ROOT = "00000000-0000-0000-0000-000000000000";
    static final ObjectMapper JSON = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final int requestedPort;
    final String appKey;
    private final String appSecret;
    private final KeyPair rsa;
    private final byte[] hmacKey = new byte[32];
    private volatile long tokenLifetimeSeconds = 3600;
    private HttpServer server;
    private ExecutorService executor;
    private final Handlers handlers = new Handlers(this);

    /** One store per tenant, made on first use. */
    final Map<String, Store> tenants = new ConcurrentHashMap<>();
    // Settings, shared by all tenants.
    final Map<String, List<String>> whitelists = new ConcurrentHashMap<>();
    final Set<String> appIds = ConcurrentHashMap.newKeySet();
    volatile boolean whitelistEnabled, publicRead, overwrite, previewToken;

    public StubServer(int port, String appKey, String appSecret) {
        this.requestedPort = port;
        this.appKey = appKey;
        this.appSecret = appSecret;
        appIds.add(appKey);
        new SecureRandom().nextBytes(hmacKey);
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            rsa = gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + getPort();
    }

    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    public void setTokenLifetimeSeconds(long seconds) {
        this.tokenLifetimeSeconds = seconds;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String key = args.length > 1 ? args[1] : "demo-key";
        String secret = args.length > 2 ? args[2] : "demo-secret";
        StubServer stub = new StubServer(port, key, secret).start();
        System.out.println("DMC stub server listening on " + stub.getEndpoint());
        System.out.println("publicKey=" + stub.getPublicKey());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- requests and routing

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(this, ex);
            List<String> s = r.segs;
            if (s.size() < 3 || !s.get(0).equals("api") || !s.get(1).equals("dmc")) throw Fail.notFound("no such endpoint");
            Object result;
            if (r.method.equals("POST") && s.size() == 5 && s.get(2).matches("v[12]") && s.get(3).equals("auth") && s.get(4).equals("token")) {
                result = s.get(2).equals("v2") ? tokenV2(r) : tokenV1(r);
            } else {
                if (s.get(2).equals("v2")) {
                    r.segs = s.subList(3, s.size());
                } else if (s.get(2).equals("v1") && s.size() >= 5 && s.get(3).equals("buckets")) {
                    r.bucket = s.get(4);
                    r.segs = s.subList(5, s.size());
                } else {
                    throw Fail.notFound("no such endpoint");
                }
                if (r.is("GET", "shares/*/content")) {
                    result = handlers.shareContent(r);
                } else {
                    if (publicRead && r.is("GET", "files/*/content") && r.header("digi-middleware-auth-access") == null) {
                        r.store = storeOf(r.seg(1)); // a public-read bucket: content URLs open without a token
                    } else {
                        authenticate(r);
                    }
                    synchronized (r.store) {
                        result = handlers.route(r);
                    }
                }
            }
            if (result == null) {
                send(ex, 200, null, new byte[0]);
            } else if (result instanceof Raw) {
                send(ex, 200, ((Raw) result).type, ((Raw) result).data);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(result));
            }
        } catch (Fail f) {
            error(ex, f.status, f.code, f.getMessage());
        } catch (IOException | IllegalArgumentException | DateTimeException | FileUploadException e) {
            error(ex, 400, "BadRequest", "bad request: " + e.getMessage());
        } catch (Exception e) {
            error(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) {
        try {
            ex.getResponseHeaders().set("digi-middleware-drive-error-code", code);
            send(ex, status, "application/json;charset=UTF-8", JSON.writeValueAsBytes(obj("code", code, "message", message)));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    // ---------------------------------------------------------------- tokens

    private Object tokenV2(Req r) throws IOException {
        JsonNode b = r.json();
        if (!appKey.equals(text(b, "appKey")) || !appSecret.equals(text(b, "appSecret"))) {
            throw Fail.unauthorized("wrong appKey or appSecret");
        }
        return issue(appKey, text(b, "tenantId"));
    }

    private Object tokenV1(Req r) throws IOException {
        verify(r.header("digi-middleware-auth-access"));
        JsonNode b = r.json();
        String appId = text(b, "appId");
        if (!appKey.equals(text(b, "appKey")) || appId == null || !appIds.contains(appId)) {
            throw Fail.unauthorized("unknown appId or appKey");
        }
        return issue(appId, text(b, "permosphere"));
    }

    String issue(String sub, String tenant) throws IOException {
        if (tenant == null || tenant.isEmpty()) tenant = "default";
        String head = b64u(JSON.writeValueAsBytes(obj("alg", "HS256", "typ", "JWT")));
        // rounded up, so that a token lives at least the whole lifetime
        long exp = (System.currentTimeMillis() + tokenLifetimeSeconds * 1000 + 999) / 1000;
        String body = b64u(JSON.writeValueAsBytes(obj("sub", sub, "tenant", tenant, "exp", exp)));
        return head + "." + body + "." + b64u(hmac(head + "." + body));
    }

    /** Checks an access token and returns its payload; 401 when missing, forged or expired. */
    JsonNode verify(String token) {
        if (token == null || token.isEmpty()) throw Fail.unauthorized("missing access token");
        String[] p = token.split("\\.");
        if (p.length != 3 || !MessageDigest.isEqual(b64u(hmac(p[0] + "." + p[1])).getBytes(StandardCharsets.US_ASCII),
                p[2].getBytes(StandardCharsets.US_ASCII))) {
            throw Fail.unauthorized("bad access token");
        }
        try {
            JsonNode claims = JSON.readTree(Base64.getUrlDecoder().decode(p[1]));
            if (claims.path("exp").asLong() * 1000 <= System.currentTimeMillis()) throw Fail.unauthorized("access token expired");
            return claims;
        } catch (IOException | IllegalArgumentException e) {
            throw Fail.unauthorized("bad access token");
        }
    }

    private void authenticate(Req r) {
        JsonNode claims = verify(r.header("digi-middleware-auth-access"));
        r.tenant = claims.path("tenant").asText("default");
        r.app = claims.path("sub").asText(null);
        r.user = userOf(r.header("digi-middleware-auth-user"));
        if ("true".equalsIgnoreCase(r.header("digi-middleware-rmc-mode")) && r.user == null) {
            throw Fail.unauthorized("rmc mode needs a user token");
        }
        r.store = tenants.computeIfAbsent(r.tenant, t -> new Store());
    }

    /** The tenant store that holds a file (for a content URL read without a token). */
    private Store storeOf(String fileId) {
        for (Store st : tenants.values()) {
            synchronized (st) {
                if (st.nodes.containsKey(fileId)) return st;
            }
        }
        throw Fail.notFound("no file " + fileId);
    }

    /** The user of an IAM user token: a JWT's `sub`, else the token itself. */
    static String userOf(String token) {
        if (token == null || token.isEmpty()) return null;
        String[] p = token.split("\\.");
        if (p.length == 3) {
            try {
                String sub = text(JSON.readTree(Base64.getUrlDecoder().decode(p[1])), "sub");
                if (sub != null) return sub;
            } catch (IOException | IllegalArgumentException ignored) {
                // not a JWT after all
            }
        }
        return token;
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64u(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    // ---------------------------------------------------------------- encryption and whitelist

    /** Returns the plaintext of an uploaded content: decrypted when the request says it is encrypted. */
    byte[] plain(Req r, byte[] data) {
        if (!"true".equalsIgnoreCase(r.header("digi-middleware-dmc-security"))) return data;
        try {
            if (r.aesKey == null) {
                String envelope = r.header("digi-middleware-digital-envelope");
                if (envelope == null) throw Fail.bad("missing digital envelope");
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                byte[] key = c.doFinal(Base64.getMimeDecoder().decode(envelope));
                if (key.length != 16) throw Fail.bad("the envelope does not hold an AES-128 key");
                r.aesKey = key;
            }
            if (data.length < 32) throw Fail.bad("encrypted content too short");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(r.aesKey, "AES"), new IvParameterSpec(data, 0, 16));
            return c.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw Fail.bad("cannot decrypt: " + e.getMessage());
        }
    }

    void checkWhitelist(String app, String fileName) {
        if (!whitelistEnabled) return;
        String name = fileName == null ? "" : fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        List<String> types = app == null ? null : whitelists.get(app);
        if (types == null || !types.contains(ext)) throw Fail.forbidden("file type '" + ext + "' is not in the whitelist of " + app);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String text(JsonNode n, String field) {
        JsonNode v = n == null ? null : n.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    static List<String> ids(JsonNode n, String field) {
        List<String> out = new ArrayList<>();
        JsonNode v = n == null ? null : n.get(field);
        if (v != null) for (JsonNode id : v) out.add(id.asText());
        return out;
    }

    // ---------------------------------------------------------------- small types

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        static Fail bad(String m) { return new Fail(400, "BadRequest", m); }
        static Fail unauthorized(String m) { return new Fail(401, "Unauthorized", m); }
        static Fail forbidden(String m) { return new Fail(403, "Forbidden", m); }
        static Fail notFound(String m) { return new Fail(404, "NotFound", m); }
    }

    /** A raw (non-JSON) response body. */
    static final class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name, fileName, type;
        final byte[] data;

        Part(String name, String fileName, String type, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /** A request, its body read in full, and what authentication found out. */
    static final class Req {
        final StubServer server;
        final HttpExchange ex;
        final String method;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final String base;
        List<String> segs = new ArrayList<>();
        String bucket = "default", tenant, app, user;
        Store store;
        byte[] aesKey;
        private List<Part> parts;

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String seg : ex.getRequestURI().getRawPath().split("/")) {
                if (!seg.isEmpty()) segs.add(URLDecoder.decode(seg.replace("+", "%2B"), "UTF-8"));
            }
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            }
            body = bo.toByteArray();
            String host = header("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            if (p.length != segs.size()) return false;
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(segs.get(i))) return false;
            }
            return true;
        }

        String seg(int i) {
            return segs.get(i);
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        long qLong(String key) {
            String v = q(key);
            if (v == null) throw Fail.bad("missing query parameter " + key);
            return Long.parseLong(v);
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        }

        boolean multipart() {
            String ct = header("Content-Type");
            return ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/");
        }

        List<Part> parts() throws FileUploadException {
            if (parts != null) return parts;
            if (!multipart()) throw Fail.bad("a multipart/form-data body is expected");
            final String type = header("Content-Type");
            UploadContext ctx = new UploadContext() {
                public long contentLength() { return body.length; }
                public String getCharacterEncoding() { return "UTF-8"; }
                public String getContentType() { return type; }
                @Deprecated public int getContentLength() { return body.length; }
                public InputStream getInputStream() { return new ByteArrayInputStream(body); }
            };
            List<Part> out = new ArrayList<>();
            // parseParameterMap, not parseRequest: that name is overloaded with a servlet type not on the classpath
            FileUpload upload = new FileUpload(new DiskFileItemFactory(Integer.MAX_VALUE, null));
            for (List<FileItem> items : upload.parseParameterMap(ctx).values()) {
                for (FileItem item : items) out.add(new Part(item.getFieldName(), item.getName(), item.getContentType(), item.get()));
            }
            return parts = out;
        }

        /** The first part of that name, or null. */
        Part part(String name) throws FileUploadException {
            for (Part p : parts()) if (p.name.equals(name)) return p;
            return null;
        }

        /** A part read as JSON, or null when absent. */
        JsonNode jsonPart(String name) throws IOException, FileUploadException {
            Part p = part(name);
            return p == null || p.data.length == 0 ? null : JSON.readTree(p.data);
        }

        /** The plaintext content of a file part. */
        byte[] content(Part p) {
            return server.plain(this, p.data);
        }
    }
}
