// Stand-in for the notification endpoints of the app's backend (see StandInBackend): each user's notifications, kept
// in memory in the JSON shape of the app's NotificationData, listed newest first in pages keyed by the last ID, read
// and deleted; and the messaging token a device hands in.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationRoutes {
    private static final Map<StandInBackend, NotificationRoutes> INSTALLED = new ConcurrentHashMap<>();

    private final Map<Integer, List<JsonObject>> byUser = new ConcurrentHashMap<>();
    /** The last messaging token each user's device handed in (SaveDeviceTokenBody's fields). */
    private final Map<Integer, JsonObject> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(500);

    static void install(StandInBackend backend) {
        NotificationRoutes routes = new NotificationRoutes();
        INSTALLED.put(backend, routes);
        backend.route("GET v1/notification/list", (call, caller) -> routes.list(call, StandInBackend.requireUser(caller)));
        backend.route("POST v1/notification/read/{id}", (call, caller) -> routes.read(ConversationRoutes.segment(call, 3), StandInBackend.requireUser(caller)));
        backend.route("DELETE v1/notification/{id}", (call, caller) -> routes.delete(ConversationRoutes.segment(call, 2), StandInBackend.requireUser(caller)));
        backend.route("POST v1/users/device-token", (call, caller) -> {
            routes.tokens.put(StandInBackend.requireUser(caller).id, JsonParser.parseString(call.body).getAsJsonObject());
            return new JsonObject();
        });
    }

    /** The notifications of the given backend. */
    public static NotificationRoutes of(StandInBackend backend) {
        return INSTALLED.get(backend);
    }

    /** Keeps a notification for the user, as an action of another user on an object; returns its ID. */
    public int add(StandInBackend.User user, StandInBackend.User actor, int objectType, int objectId, int actionType, String text) {
        JsonObject item = new JsonObject();
        int id = ids.incrementAndGet();
        item.addProperty("ID", id);
        item.addProperty("ownerID", actor.id);
        item.addProperty("objectID", objectId);
        item.addProperty("objectType", objectType);
        item.add("objectData", new JsonObject());
        item.addProperty("actionType", actionType);
        item.addProperty("createdAt", ConversationRoutes.now());
        item.addProperty("postedUserID", user.id);
        item.addProperty("actionBy", actor.id);
        item.addProperty("firstName", actor.profile.get("firstName").getAsString());
        item.addProperty("lastName", actor.profile.get("lastName").getAsString());
        item.addProperty("userName", actor.login);
        item.addProperty("userTypeID", actor.profile.get("userTypeID").getAsInt());
        item.addProperty("urTypeID", "");
        item.addProperty("certifiedAt", "");
        item.addProperty("proCon", "");
        item.addProperty("displayName", actor.profile.get("firstName").getAsString());
        item.addProperty("text", text);
        item.addProperty("time", "");
        item.addProperty("objectTypeName", "");
        item.addProperty("actionTypeName", "");
        item.addProperty("isOpened", false);
        byUser.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(item);
        return id;
    }

    /** The user's notifications, newest first. */
    public List<JsonObject> of(StandInBackend.User user) {
        List<JsonObject> out = new ArrayList<>(byUser.getOrDefault(user.id, List.of()));
        out.sort((a, b) -> Integer.compare(b.get("ID").getAsInt(), a.get("ID").getAsInt()));
        return out;
    }

    /** The last messaging token handed in for the user, or null. */
    public JsonObject tokenOf(StandInBackend.User user) {
        return tokens.get(user.id);
    }

    /** NotificationsResponse whole: the page after lastKeyValue (an ID), total, new and the page's last ID. */
    private Object list(StandInBackend.Call call, StandInBackend.User caller) {
        String after = call.query.get("lastKeyValue");
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
        List<JsonObject> all = of(caller);
        JsonArray page = new JsonArray();
        int unread = 0;
        for (JsonObject item : all) {
            if (!item.has("readedAt")) {
                unread++;
            }
            if ((after == null || item.get("ID").getAsInt() < Integer.parseInt(after)) && page.size() < limit) {
                page.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", 1);
        out.addProperty("code", "200");
        out.addProperty("message", "OK");
        out.addProperty("total", all.size());
        out.addProperty("new", unread);
        out.add("data", page);
        out.addProperty("lastKeyValue", page.size() == 0 ? 0 : page.get(page.size() - 1).getAsJsonObject().get("ID").getAsInt());
        return new StandInBackend.Raw(out);
    }

    /** id is a notification's ID or "all". */
    private Object read(String id, StandInBackend.User caller) {
        for (JsonObject item : byUser.getOrDefault(caller.id, List.of())) {
            if (("all".equals(id) || item.get("ID").getAsString().equals(id)) && !item.has("readedAt")) {
                item.addProperty("readedAt", ConversationRoutes.now());
            }
        }
        return new JsonObject();
    }

    /** id is a notification's ID, or "opened" to clear them all. */
    private Object delete(String id, StandInBackend.User caller) {
        List<JsonObject> items = byUser.getOrDefault(caller.id, new CopyOnWriteArrayList<>());
        items.removeIf(item -> "opened".equals(id) || item.get("ID").getAsString().equals(id));
        return new JsonObject();
    }
}
