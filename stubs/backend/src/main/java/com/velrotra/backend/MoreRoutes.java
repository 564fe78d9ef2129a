// Stand-in endpoints of search, the More menu and account management (issue 19): my athletes, the survey's events,
// teams and social media with its answer, and the search screen's states, cities, organisations and results. Part of
// the stand-in backend (see StandInBackend); answers in the JSON shapes of the app's vo/response classes.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MoreRoutes {
    /** The answers to "how did you hear about us", per user id. */
    final Map<Integer, JsonElement> informed = new ConcurrentHashMap<>();
    final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private StandInBackend backend;

    private MoreRoutes() {
    }

    static void install(StandInBackend backend) {
        MoreRoutes routes = new MoreRoutes();
        routes.backend = backend;
        String[] eventNames = {"Spring Showcase", "Summer Classic", "Fall Invitational"};
        for (int i = 0; i < eventNames.length; i++) {
            JsonObject event = new JsonObject();
            event.addProperty("id", 501 + i);
            event.addProperty("partnerId", 71 + i);
            event.addProperty("name", eventNames[i]);
            routes.events.add(event);
        }
        backend.route("GET v1/myAthletes", routes::myAthletes);
        backend.route("GET v3/social-media", (call, caller) -> results(list(new String[][] {{"1", "Facebook"}, {"2", "Instagram"}, {"3", "A friend"}})));
        backend.route("GET v3/events", routes::searchEvents);
        backend.route("GET v3/events/{eventId}/teams", (call, caller) -> results(list(new String[][] {{"801", "Eagles"}, {"802", "Hawks"}})));
        backend.route("PUT v3/users/informed", routes::userInformed);
        backend.route("GET v1/stateList", (call, caller) -> map(new String[][] {{"TX", "Texas"}, {"CA", "California"}, {"FL", "Florida"}}));
        backend.route("GET v1/cityList", (call, caller) -> map(new String[][] {{"1", "Austin"}, {"2", "Dallas"}}));
        backend.route("GET v3/searchOrganizationTeams", (call, caller) -> results(list(new String[][] {{"901", "Austin High"}, {"902", "Dallas Club"}})));
        backend.route("GET v2/search", routes::search);
    }

    /** The athletes whose account names the caller as parent (profile parentID). */
    private Object myAthletes(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User parent = StandInBackend.requireUser(caller);
        JsonArray out = new JsonArray();
        for (StandInBackend.User user : backend.usersByToken.values()) {
            JsonElement parentId = user.profile.get("parentID");
            if (parentId != null && parentId.getAsInt() == parent.id) {
                JsonObject athlete = new JsonObject();
                athlete.addProperty("userID", user.id);
                athlete.addProperty("displayName", user.profile.get("firstName").getAsString() + " " + user.profile.get("lastName").getAsString());
                athlete.addProperty("imFan", false);
                out.add(athlete);
            }
        }
        return out;
    }

    private Object searchEvents(StandInBackend.Call call, StandInBackend.User caller) {
        String q = call.query.getOrDefault("q", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject event : events) {
            if (event.get("name").getAsString().toLowerCase().contains(q)) {
                out.add(event);
            }
        }
        return results(out);
    }

    private Object userInformed(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        informed.put(user.id, backend.gson.fromJson(call.body, JsonElement.class));
        return "OK";
    }

    /** Members whose name holds the keyword (kwd), as search results of type 4. */
    private Object search(StandInBackend.Call call, StandInBackend.User caller) {
        String kwd = call.query.getOrDefault("kwd", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (StandInBackend.User user : backend.usersByToken.values()) {
            String name = user.profile.get("firstName").getAsString() + " " + user.profile.get("lastName").getAsString();
            if (name.toLowerCase().contains(kwd)) {
                JsonObject result = new JsonObject();
                result.addProperty("id", user.id);
                result.addProperty("type", 4);
                result.addProperty("name", name);
                JsonObject member = new JsonObject();
                member.addProperty("id", user.id);
                result.add("user", member);
                out.add(result);
            }
        }
        return out;
    }

    /** A list answered both as data and as the top-level results the vo classes read. */
    private static Object results(JsonArray list) {
        JsonObject top = new JsonObject();
        top.add("results", list);
        return new StandInBackend.Page(list, top);
    }

    private static JsonArray list(String[][] idNames) {
        JsonArray out = new JsonArray();
        for (String[] idName : idNames) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(idName[0]));
            item.addProperty("name", idName[1]);
            out.add(item);
        }
        return out;
    }

    private static JsonObject map(String[][] keyValues) {
        JsonObject out = new JsonObject();
        for (String[] keyValue : keyValues) {
            out.addProperty(keyValue[0], keyValue[1]);
        }
        return out;
    }
}
