// Stand-in for the Pusher service (not to be had here): a WebSocket server on 127.0.0.1 speaking the Pusher channels
// protocol 7 as far as the app's pusher-java-client uses it: connection_established, subscribe / unsubscribe
// (presence channels answered with their one member), ping / pong, and the events the stand-in backend triggers on
// a channel. No signature is checked. The app reaches it through the system property velrotra.pusher.host.
package com.velrotra.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class PusherStandIn {
    /** The key half of the auth signatures the stand-in backend hands out. */
    static final String KEY = "stand-in-key";
    private static final List<PusherStandIn> RUNNING = new CopyOnWriteArrayList<>();

    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final List<String> subscribed = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger sockets = new AtomicInteger(1000);
    private Server server;
    private int port;

    private final class Server extends WebSocketServer {
        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            subscriptions.put(conn, ConcurrentHashMap.newKeySet());
            JsonObject data = new JsonObject();
            data.addProperty("socket_id", sockets.incrementAndGet() + "." + (1000 + sockets.get()));
            data.addProperty("activity_timeout", 120);
            send(conn, "pusher:connection_established", null, data.toString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            subscriptions.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
            String event = frame.get("event").getAsString();
            if ("pusher:ping".equals(event)) {
                send(conn, "pusher:pong", null, "{}");
            } else if ("pusher:subscribe".equals(event)) {
                JsonObject data = frame.getAsJsonObject("data");
                String channel = data.get("channel").getAsString();
                subscriptions.computeIfAbsent(conn, k -> ConcurrentHashMap.newKeySet()).add(channel);
                subscribed.add(channel);
                String answer = "{}";
                if (channel.startsWith("presence-") && data.has("channel_data")) {
                    JsonObject channelData = JsonParser.parseString(data.get("channel_data").getAsString()).getAsJsonObject();
                    String userId = channelData.get("user_id").getAsString();
                    answer = "{\"presence\":{\"count\":1,\"ids\":[\"" + userId + "\"],\"hash\":{\"" + userId + "\":{}}}}";
                }
                send(conn, "pusher_internal:subscription_succeeded", channel, answer);
            } else if ("pusher:unsubscribe".equals(event)) {
                Set<String> channels = subscriptions.get(conn);
                if (channels != null) {
                    channels.remove(frame.getAsJsonObject("data").get("channel").getAsString());
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    private static void send(WebSocket conn, String event, String channel, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        if (channel != null) {
            frame.addProperty("channel", channel);
        }
        frame.addProperty("data", data);
        conn.send(frame.toString());
    }

    /** Starts on 127.0.0.1 at a free port; returns "127.0.0.1:port", the value of the app's velrotra.pusher.host. */
    public String start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        server = new Server(port);
        server.start();
        RUNNING.add(this);
        return "127.0.0.1:" + port;
    }

    public void stop() throws InterruptedException {
        RUNNING.remove(this);
        server.stop(1000);
    }

    /** Every channel a client subscribed to so far, in order. */
    public List<String> subscribedChannels() {
        synchronized (subscribed) {
            return new ArrayList<>(subscribed);
        }
    }

    /** Sends an event to every client subscribed to the channel. */
    public void trigger(String channel, String event, String data) {
        subscriptions.forEach((conn, channels) -> {
            if (channels.contains(channel) && conn.isOpen()) {
                send(conn, event, channel, data);
            }
        });
    }

    /** Sends an event through every running stand-in (the backend's chats announce their changes so). */
    static void triggerAll(String channel, String event, String data) {
        for (PusherStandIn standIn : RUNNING) {
            standIn.trigger(channel, event, data);
        }
    }

    /** Runs the stand-in alone: java ... com.velrotra.backend.PusherStandIn. */
    public static void main(String[] args) throws Exception {
        System.out.println("Pusher stand-in at " + new PusherStandIn().start());
        Thread.currentThread().join();
    }
}
