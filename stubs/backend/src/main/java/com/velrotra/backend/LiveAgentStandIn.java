// Stand-in for the live-agent (RendaVan / Salesforce Live Agent) chat server, which cannot be had here: an in-memory
// HTTP server on 127.0.0.1 that keeps chat sessions and answers the chasitor REST requests the app's chat client
// sends (paths, headers and JSON shapes taken from the client: app/request, com/salesforce/android/chat/core/chasitor,
// chat/poll/model). A stand-in agent joins each chat at once and answers every chat message with a reply, which the
// client receives through its message poll. Not the real service: no persistence, no real security, plain http.
package com.velrotra.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class LiveAgentStandIn {
    /** One request as it reached the server: method, path under /chat/rest/, query, session key, affinity, sequence and body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final String sessionKey;
        public final String affinity;
        public final String sequence;
        public final String body;

        Call(String method, String path, String query, String sessionKey, String affinity, String sequence, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.sessionKey = sessionKey;
            this.affinity = affinity;
            this.sequence = sequence;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    /** A chat session the server keeps: its ids, the visitor, what was said, and the messages waiting for the next poll. */
    public static final class Session {
        public final String id;
        public final String key;
        public final String affinityToken;
        public volatile String visitorName;
        public volatile boolean chatStarted;
        public volatile boolean ended;
        public volatile String endReason;
        public final List<String> visitorMessages = Collections.synchronizedList(new ArrayList<>());
        public final List<String> agentMessages = Collections.synchronizedList(new ArrayList<>());
        final List<JsonObject> pending = new ArrayList<>();
        int sequence;

        Session(String id, String key, String affinityToken) {
            this.id = id;
            this.key = key;
            this.affinityToken = affinityToken;
        }
    }

    private static final String REST = "/chat/rest/";

    private final Gson gson = new Gson();
    private final Map<String, Session> sessionsByKey = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private volatile String agentName = "Alex (Support)";
    private volatile Function<String, String> replies = text -> "Thanks for your message: " + text;
    private volatile long pollTimeoutMillis = 2000;
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on 127.0.0.1 at the given port (0: any free port); returns the pod, "127.0.0.1:PORT". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();  // polls wait for messages, so each request gets a thread
        server.setExecutor(executor);
        server.start();
        return pod();
    }

    /** The pod (host:port) a client should be pointed at. */
    public String pod() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The agent's display name. */
    public LiveAgentStandIn agentName(String name) {
        agentName = name;
        return this;
    }

    /** How the agent answers a visitor's message. */
    public LiveAgentStandIn replies(Function<String, String> answer) {
        replies = answer;
        return this;
    }

    /** How long a poll waits for messages before it answers with no content. */
    public LiveAgentStandIn pollTimeout(long millis) {
        pollTimeoutMillis = millis;
        return this;
    }

    /** Every call so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Every session so far (ended ones too). */
    public List<Session> sessions() {
        return new ArrayList<>(sessionsByKey.values());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String path = rawPath.startsWith(REST) ? rawPath.substring(REST.length()) : rawPath;
        Call call = new Call(method, path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("x-rendavan-session-key"),
                exchange.getRequestHeaders().getFirst("x-rendavan-affinity"),
                exchange.getRequestHeaders().getFirst("x-rendavan-sequence"),
                readBody(exchange.getRequestBody()));
        calls.add(call);
        int status = 200;
        String text;
        try {
            if (!rawPath.startsWith(REST)) {
                throw new HttpError(404, "No such endpoint: " + method + " " + rawPath);
            } else if (method.equals("GET") && path.equals("System/SessionId")) {
                text = createSession();
            } else if (method.equals("DELETE") && path.startsWith("System/SessionId/")) {
                Session session = requireSession(call);
                if (!path.substring("System/SessionId/".length()).equals(session.key)) throw new HttpError(400, "Session key does not match");
                end(session, "client");
                sessionsByKey.remove(session.key);
                text = "OK";
            } else if (method.equals("GET") && path.equals("System/Messages")) {
                text = poll(requireSession(call));
                if (text == null) status = 204;
            } else if (method.equals("GET") && path.equals("Visitor/Availability")) {
                text = availability();
            } else if (method.equals("GET") && path.equals("System/ReconnectSession")) {
                Session session = requireSession(call);
                text = gson.toJson(messages(message("ReconnectSession", object("resetSequence", false, "affinityToken", session.affinityToken))));
            } else if (method.equals("POST") && path.startsWith("Chasitor/")) {
                text = chasitor(path.substring("Chasitor/".length()), requireSession(call), call.body);
            } else {
                throw new HttpError(404, "No such endpoint: " + method + " " + path);
            }
        } catch (HttpError e) {
            status = e.status;
            text = e.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            text = "Bad request: " + e;
        }
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status != 204) out.write(bytes);
        }
    }

    private String createSession() {
        String key = UUID.randomUUID().toString();
        Session session = new Session(UUID.randomUUID().toString(), key, "aff-" + Integer.toHexString(key.hashCode()));
        sessionsByKey.put(key, session);
        JsonObject out = new JsonObject();
        out.addProperty("key", session.key);
        out.addProperty("id", session.id);
        out.addProperty("clientPollTimeout", Math.max(1, pollTimeoutMillis / 1000));
        out.addProperty("affinityToken", session.affinityToken);
        return gson.toJson(out);
    }

    private Session requireSession(Call call) throws HttpError {
        Session session = call.sessionKey == null ? null : sessionsByKey.get(call.sessionKey);
        if (session == null) throw new HttpError(403, "Unknown session key");
        if (!session.affinityToken.equals(call.affinity) && !"null".equals(call.affinity)) {
            throw new HttpError(403, "Affinity token does not match the session");
        }
        return session;
    }

    private String chasitor(String noun, Session session, String body) throws HttpError {
        if (session.ended) throw new HttpError(403, "The chat has ended");
        JsonObject json = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        switch (noun) {
            // Unlike the real live-agent service, which queues the visitor until a human agent
            // accepts the chat, ChasitorInit here reports queue position 0 and pushes
            // ChatEstablished at once, so the client sees an agent join on its next poll; only
            // visitorName is read from the init body.
            case "ChasitorInit":
                if (json.has("visitorName") && !json.get("visitorName").isJsonNull()) session.visitorName = json.get("visitorName").getAsString();
                session.chatStarted = true;
                push(session, message("ChatRequestSuccess", object("queuePosition", 0, "estimatedWaitTime", 0)));
                push(session, message("ChatEstablished", object("name", agentName, "userId", "agent-1")));
                return "OK";
            case "ChatMessage": {
                if (!session.chatStarted) throw new HttpError(409, "The chat has not started");
                String text = json.get("text").getAsString();
                session.visitorMessages.add(text);
                // The agent's answer comes synchronously from the replies function set through
                // replies(), not from a person at the service's agent console, and it is queued
                // with its typing events during the same request that delivered the visitor's
                // message.
                String reply = replies.apply(text);
                session.agentMessages.add(reply);
                push(session, message("AgentTyping", new JsonObject()));
                push(session, message("ChatMessage", object("name", agentName, "text", reply, "agentId", "agent-1")));
                push(session, message("AgentNotTyping", new JsonObject()));
                return "OK";
            }
            case "ChatEnd":
                end(session, json.has("reason") ? json.get("reason").getAsString() : "client");
                return "OK";
            // Typing, sneak-peek, rich-message and resync posts are accepted and dropped here,
            // whereas the real service passes typing and sneak-peek state on to the agent; they
            // change no session state and show up only in calls().
            case "ChasitorTyping":
            case "ChasitorNotTyping":
            case "ChasitorSneakPeek":
            case "RichMessage":
            case "ChasitorResyncState":
                return "OK";
            default:
                throw new HttpError(404, "No such endpoint: POST Chasitor/" + noun);
        }
    }

    private void end(Session session, String reason) {
        synchronized (session) {
            if (session.ended) return;
            session.ended = true;
            session.endReason = reason;
            session.notifyAll();
        }
    }

    private void push(Session session, JsonObject message) {
        synchronized (session) {
            session.pending.add(message);
            session.notifyAll();
        }
    }

    /** Waits (up to the poll timeout) for messages; null means none came (204). */
    private String poll(Session session) {
        synchronized (session) {
            long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(pollTimeoutMillis);
            while (session.pending.isEmpty() && !session.ended) {
                long left = deadline - System.nanoTime();
                if (left <= 0) break;
                try {
                    TimeUnit.NANOSECONDS.timedWait(session, left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (session.pending.isEmpty()) return null;
            JsonObject out = messages(session.pending.toArray(new JsonObject[0]));
            out.addProperty("sequence", ++session.sequence);
            out.addProperty("offset", session.sequence);
            session.pending.clear();
            return gson.toJson(out);
        }
    }

    /**
     * The stub always gives one result, id "button", marked available, whatever button ids the
     * request's query names; the real service reports each requested button and marks it
     * unavailable when no agent can take chats.
     */
    private String availability() {
        JsonObject result = object("id", "button", "isAvailable", true);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject body = new JsonObject();
        body.add("results", results);
        return gson.toJson(messages(message("Availability", body)));
    }

    private static JsonObject messages(JsonObject... messages) {
        JsonArray array = new JsonArray();
        for (JsonObject message : messages) array.add(message);
        JsonObject out = new JsonObject();
        out.add("messages", array);
        return out;
    }

    private static JsonObject message(String type, JsonObject body) {
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.add("message", body);
        return out;
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) out.addProperty(key, (Number) value);
            else if (value instanceof Boolean) out.addProperty(key, (Boolean) value);
            else out.addProperty(key, value == null ? null : value.toString());
        }
        return out;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Runs the stand-in alone: java ... com.velrotra.backend.LiveAgentStandIn [port]. */
    public static void main(String[] args) throws Exception {
        LiveAgentStandIn server = new LiveAgentStandIn();
        System.out.println("live-agent stand-in at pod " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
