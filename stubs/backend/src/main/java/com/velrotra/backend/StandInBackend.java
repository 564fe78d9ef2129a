// Stand-in for the app's REST backend, which cannot be had here: an in-memory HTTP server on 127.0.0.1 that
// answers the endpoints the app's jobs call, from data it keeps, in the JSON shapes of the app's vo/ classes
// ({"success", "code", "message", "data"}). Not the real service: no persistence, no real security.
package com.velrotra.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInBackend {
    /** One call as it reached the server: method, path under /api/, query, headers, body text and body bytes. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String authorization;
        public final String body;
        final byte[] bytes;

        Call(String method, String path, Map<String, String> query, String authorization, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
        }
    }

    /** A user the server keeps: its id, login, password, token and profile (the JSON of UserProfileData). */
    public static final class User {
        public final int id;
        public final String login;
        public final String password;
        public final String token;
        public final JsonObject profile;

        User(int id, String login, String password, String token, JsonObject profile) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.token = token;
            this.profile = profile;
        }
    }

    interface Handler {
        Object handle(Call call, User caller) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    /** Files PUT under uploads/, by their path there: their bytes, answered to a GET of the same path. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer server;

    /** A handler's answer sent as it is, without the {success, code, message, data} envelope. */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    public StandInBackend() {
        PostRoutes.install(this);
        PostsRoutes.install(this);
        ProfileRoutes.install(this);
        AccountRoutes.install(this);
        DashboardRoutes.install(this);
        ConversationRoutes.install(this);
        NotificationRoutes.install(this);
        MoreRoutes.install(this);
        SportProfileRoutes.install(this);
        TeamProfileRoutes.install(this);
        SchoolRoutes.install(this);
        EventRoutes.install(this);
        TournamentRoutes.install(this);
        SportProfileFormRoutes.install(this);
    }

    /** A handler's answer for a success without a body: the call gets 204 No Content. */
    static final Object NO_CONTENT = new Object();

    void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    /** The handler a route has now (null if none), for an area that serves part of another area's route. */
    Handler handler(String methodAndPath) {
        return routes.get(methodAndPath);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port); returns the base URL, ending in /api/. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every call so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Keeps a new user and hands out its token; the profile holds the fields of UserProfileData. */
    public User addUser(String login, String password, String firstName, String lastName, int userTypeId) {
        int id = ids.incrementAndGet();
        JsonObject profile = new JsonObject();
        profile.addProperty("ID", id);
        profile.addProperty("firstName", firstName);
        profile.addProperty("lastName", lastName);
        profile.addProperty("userName", login);
        profile.addProperty("email", login);
        profile.addProperty("userTypeID", userTypeId);
        User user = new User(id, login, password, "token-" + id + "-" + Integer.toHexString(login.hashCode()), profile);
        usersByToken.put(user.token, user);
        return user;
    }

    static User requireUser(User caller) throws ApiError {
        if (caller == null) {
            throw new ApiError(401, "{\"success\":0,\"message\":\"Token is invalid or expired.\"}");
        }
        return caller;
    }

    /** A handler's answer that carries fields beside data at the top level (a page's lastKeyValue, meta...). */
    static final class Page {
        final Object data;
        final JsonObject extra;

        Page(Object data, JsonObject extra) {
            this.data = data;
            this.extra = extra;
        }
    }

    JsonObject envelope(Object data) {
        JsonObject out = new JsonObject();
        if (data instanceof Page) {
            ((Page) data).extra.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            data = ((Page) data).data;
        }
        out.addProperty("success", 1);
        out.addProperty("code", "200");
        out.addProperty("message", "OK");
        if (data instanceof Fields) {
            // top-level fields of the answer (e.g. a list's total, an action's own code) over the envelope's
            for (Map.Entry<String, JsonElement> field : ((Fields) data).top.entrySet()) {
                out.add(field.getKey(), field.getValue());
            }
            data = ((Fields) data).data;
        }
        out.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return out;
    }

    /** A handler's answer with top-level fields beside data. */
    static final class Fields {
        final JsonObject top = new JsonObject();
        final Object data;

        Fields(Object data) {
            this.data = data;
        }
    }

    /** The route for a call: its exact key, else a key whose {name} segments stand for any one segment. */
    private Handler findRoute(String method, String path) {
        Handler exact = routes.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        String[] segments = path.split("/", -1);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (!key.startsWith(method + " ") || !key.contains("{")) {
                continue;
            }
            String[] pattern = key.substring(method.length() + 1).split("/", -1);
            if (pattern.length != segments.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                match = pattern[i].startsWith("{") || pattern[i].equals(segments[i]);
            }
            if (match) {
                return route.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getPath();
        String path = rawPath.startsWith("/api/") ? rawPath.substring(5) : rawPath.substring(1);
        Call call = new Call(exchange.getRequestMethod(), path, parseQuery(exchange.getRequestURI().getRawQuery()),
            exchange.getRequestHeaders().getFirst("Authorization"), readBody(exchange.getRequestBody()));
        calls.add(call);
        Handler handler = findRoute(call.method, path);
        byte[] upload = call.method.equals("GET") && path.startsWith("uploads/") ? uploads.get(path.substring(8)) : null;
        if (upload != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, upload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(upload);
            }
            return;
        }
        int status;
        String text;
        if (handler == null) {
            status = 404;
            text = "{\"success\":0,\"message\":\"No such endpoint: " + call.method + " " + path + "\"}";
        } else {
            try {
                User caller = call.authorization == null ? null : usersByToken.get(call.authorization);
                Object answer = handler.handle(call, caller);
                text = answer == NO_CONTENT ? "" : gson.toJson(answer instanceof Raw ? ((Raw) answer).body : envelope(answer));
                status = answer == NO_CONTENT ? 204 : 200;
            } catch (ApiError e) {
                status = e.status;
                text = e.getMessage();
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }


    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Runs the stand-in alone: java ... com.velrotra.backend.StandInBackend [port]. */
    public static void main(String[] args) throws Exception {
        StandInBackend backend = new StandInBackend();
        System.out.println("stand-in backend at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
