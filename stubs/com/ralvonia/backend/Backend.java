// Stand-in for the app's servers (which can't be had here): a small HTTP service on this machine
// that answers the endpoints the app's jobs call, computed from BackendState (seeded from
// stubs/backend-seed.json). start() binds a free port and points this JVM's http and https proxy
// at it, so every host the app builds (Hosts, ApiUrls, fixed addresses alike) reaches it and no
// outside address is ever called; https is served with a certificate made here by keytool, which
// start() also makes this JVM trust.
package com.ralvonia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** The data file, relative to the working directory (the repository root under Maven). */
    public static final String SEED = "stubs/backend-seed.json";
    private static final String STORE_PASS = "backend";

    private final BackendState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket front;
    private HttpServer plain;
    private HttpsServer tls;

    /** One endpoint: computes the reply to a request from the state. */
    public interface Handler {
        Reply handle(Req req, BackendState state);
    }

    private Backend(BackendState state) {
        this.state = state;
        StartEndpoints.register(this);
        HomeEndpoints.register(this);
        AccountEndpoints.register(this);
        UserEndpoints.register(this);
        HealthNewsEndpoints.register(this);
        BraleNiaEndpoints.register(this);
        LiveEndpoints.register(this);
        PreAskEndpoints.register(this);
        DoctorEndpoints.register(this);
        MyDoctorEndpoints.register(this);
        ArchiveEndpoints.register(this);
        MallEndpoints.register(this);
        LegacyEndpoints.register(this);
        HealthRecordEndpoints.register(this);
        ServiceRequestEndpoints.register(this);
        ConsultEndpoints.register(this);
        ShellEndpoints.register(this);
        PrescriptionEndpoints.register(this);
    }

    public static Backend start() throws IOException {
        return start(Paths.get(SEED));
    }

    /** Binds a free port on 127.0.0.1, seeds the state from the data file and routes this JVM here. */
    public static Backend start(Path seed) throws IOException {
        Backend backend = new Backend(BackendState.load(seed));
        backend.listen();
        return backend;
    }

    public int port() {
        return front.getLocalPort();
    }

    public BackendState state() {
        return state;
    }

    /**
     * Closes the port and every open connection. The proxy setting stays on the closed port, so
     * the app's calls fail as they would with its servers unreachable.
     */
    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket s : sockets) {
            close(s);
        }
        plain.stop(0);
        tls.stop(0);
        pool.shutdownNow();
    }

    /**
     * Registers a handler; a path starting with "*" matches any path ending with the rest, one
     * ending with "*" (method included or not) any path starting with the rest.
     */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler registered for a path, for a family that extends it; null when none. */
    Handler handler(String path) {
        return routes.get(path);
    }

    private void listen() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        File keyStore = keyStore(state.certDomains());
        plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        for (HttpServer server : new HttpServer[]{plain, tls}) {
            server.createContext("/", this::dispatch);
            server.setExecutor(pool);
            server.start();
        }
        front = new ServerSocket(0, 50, loopback);
        pool.execute(this::acceptLoop);

        String port = String.valueOf(port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", loopback.getHostAddress());
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---------------------------------------------------------------- proxy front

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * A proxy client sends "CONNECT host:443" before TLS, or a plain request with an absolute
     * URL. The first goes to the https server after a 200, the second (head included) to the
     * plain one; from then on bytes are copied both ways.
     */
    private void tunnel(Socket client) {
        sockets.add(client);
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            int newlines = 0;
            while (newlines < 4 && (c = in.read()) >= 0) {
                head.write(c);
                newlines = (c == '\r' || c == '\n') ? newlines + 1 : 0;
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1.name()).startsWith("CONNECT ");
            Socket server = new Socket(InetAddress.getLoopbackAddress(),
                    (connect ? tls : plain).getAddress().getPort());
            sockets.add(server);
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                server.getOutputStream().write(head.toByteArray());
            }
            pool.execute(() -> copy(server, client));
            copy(client, server);
        } catch (IOException e) {
            close(client);
        }
    }

    private void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private void close(Socket socket) {
        sockets.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- TLS

    /**
     * A PKCS12 store with one self-signed key for *.d and d of every domain in the data file,
     * made once by the JDK's keytool and kept in the temp folder under a name derived from those
     * domains. It serves as both key store and trust store.
     */
    private static File keyStore(List<String> domains) throws IOException {
        StringBuilder names = new StringBuilder("SAN=");
        for (String domain : domains) {
            names.append("dns:*.").append(domain).append(",dns:").append(domain).append(',');
        }
        names.setLength(names.length() - 1);
        File file = new File(System.getProperty("java.io.tmpdir"),
                "backend-" + Integer.toHexString(names.toString().hashCode()) + ".p12");
        if (file.exists()) {
            return file;
        }
        File partial = new File(file.getPath() + "." + ProcessHandle.current().pid());
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "EC",
                "-dname", "CN=backend stand-in", "-validity", "3650", "-ext", names.toString(),
                "-storetype", "PKCS12", "-keystore", partial.getPath(),
                "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        try {
            if (process.waitFor() != 0 || !partial.renameTo(file) && !file.exists()) {
                throw new IOException("keytool could not make " + file);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return file;
    }

    private static SSLContext sslContext(File keyStore) throws IOException {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASS.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- routing

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            Handler handler = find(req);
            if (handler == null) {
                System.err.println("backend: no endpoint for " + req.method + " " + req.path);
                reply = Reply.status(404, "{\"code\":\"404\",\"message\":\"no such endpoint\"}");
            } else {
                synchronized (state) {
                    reply = handler.handle(req, state);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"code\":\"500\",\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler find(Req req) {
        Handler handler = routes.get(req.method + " " + req.path);
        if (handler == null) {
            handler = routes.get(req.path);
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (handler == null && e.getKey().startsWith("*") && req.path.endsWith(e.getKey().substring(1))) {
                handler = e.getValue();
            }
            String prefix = e.getKey().substring(0, e.getKey().length() - 1);
            if (handler == null && e.getKey().endsWith("*") && !e.getKey().startsWith("*")
                    && (req.path.startsWith(prefix) || (req.method + " " + req.path).startsWith(prefix))) {
                handler = e.getValue();
            }
        }
        return handler;
    }

    /** One request: method, path without leading slash, headers and the merged parameters. */
    public static final class Req {
        public final String method;
        public final String path;
        private final HttpExchange exchange;
        private final Map<String, String> params = new HashMap<>();
        /** The body when it is JSON, else null. */
        public final JsonElement json;
        /** The body as sent (multipart uploads). */
        public final byte[] raw;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            // The request line holds "/a/b?q" or, through the proxy, "http://host/a/b?q".
            String target = exchange.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int query = target.indexOf('?');
            path = URLDecoder.decode(query < 0 ? target : target.substring(0, query), "UTF-8")
                    .replaceAll("\\s+", "").replaceAll("/+", "/").replaceAll("^/", "");
            parse(query < 0 ? null : target.substring(query + 1));
            raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String type = header("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(body);
                json = null;
            } else if (body.startsWith("{") || body.startsWith("[")) {
                json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.putIfAbsent(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                json = null;
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query, form or top-level JSON body value, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The first of the given parameters that is set, or null. */
        public String anyParam(String... names) {
            for (String name : names) {
                if (param(name, null) != null) {
                    return param(name);
                }
            }
            return null;
        }

        /** The access token, from Authorization ("Bearer x" or plain) or the app's X_JK_UID header. */
        public String token() {
            String value = header("Authorization");
            if (value == null || value.trim().isEmpty()) {
                value = header("X_JK_UID");
            }
            return value == null ? null : value.replaceFirst("(?i)^\\s*bearer\\s+", "").trim();
        }
    }

    /** A reply: HTTP status, content type and body. */
    public static final class Reply {
        private static final Gson GSON = new Gson();
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply status(int status, String json) {
            return new Reply(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** The bare JSON of a value (maps, lists and Gson trees alike). */
        public static Reply json(Object value) {
            return status(200, GSON.toJson(value));
        }

        /** The BJ CGI envelope {"msg":{"code","info","success"},"data"}, success. */
        public static Reply bj(Object data) {
            return bjMsg(0, "成功", data);
        }

        /** The BJ CGI envelope with a failure; code 10001 makes the app sign out. */
        public static Reply bjError(int code, String info) {
            return bjMsg(code, info, null);
        }

        private static Reply bjMsg(int code, String info, Object data) {
            JsonObject msg = new JsonObject();
            msg.addProperty("code", code);
            msg.addProperty("info", info);
            msg.addProperty("success", code == 0);
            JsonObject envelope = new JsonObject();
            envelope.add("msg", msg);
            envelope.add("data", GSON.toJsonTree(data));
            return status(200, envelope.toString());
        }

        /** The passport/member error body {"code","message"} with an HTTP error status. */
        public static Reply userError(int status, String code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("message", message);
            return status(status, body.toString());
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }
    }
}
