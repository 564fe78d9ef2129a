package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Sport profiles: a member's sport profiles (the ones TeamProfileRoutes keeps, which also
 * serves each one by id), the measurable and season/career stats sent for a profile and the stats
 * catalogue of each sport, in the JSON shapes of the app's vo/ classes (UserTeamProfResponse,
 * MeasureStatsResponse, AddMeasureStatsBody).
 */
final class SportProfileRoutes {
    private final StandInBackend backend;

    private SportProfileRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        SportProfileRoutes routes = new SportProfileRoutes(backend);
        backend.route("GET v1/user/{userID}/profiles", routes::profilesOf);
        backend.route("GET v3/sports/{sportID}/stats", (call, caller) -> routes.sportStats());
        backend.route("GET v3/sports/{sportID}/positions",
                (call, caller) -> positions(ProfileRoutes.segment(call, 2)));
        backend.route("PUT v3/userprofiles/{sportId}/stats",
                (call, caller) -> routes.saveStats(ProfileRoutes.segment(call, 2), call.body));
    }

    /** UserTeamProfResponse's data: the member's kept sport profiles (SportProfileData), oldest first. */
    private JsonArray profilesOf(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int member = ProfileRoutes.segment(call, 2);
        JsonArray out = new JsonArray();
        TeamProfileRoutes.of(backend).sportProfiles.values().stream()
                .filter(profile -> profile.get("userID").getAsInt() == member)
                .sorted(java.util.Comparator.comparingInt(profile -> profile.get("ID").getAsInt()))
                .forEach(out::add);
        return out;
    }

    /** PositionResponse: the positions of a sport (results at the top); a sport without positions has none. */
    private static StandInBackend.Fields positions(int sportId) {
        String[] names = sportId == 1 ? new String[] {"Point guard", "Shooting guard", "Center"}
                : sportId == 2 ? new String[] {"Quarterback", "Wide receiver"} : new String[0];
        JsonArray results = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject position = new JsonObject();
            position.addProperty("ID", sportId * 100 + i + 1);
            position.addProperty("name", names[i]);
            results.add(position);
        }
        StandInBackend.Fields answer = new StandInBackend.Fields(null);
        answer.top.add("results", results);
        return answer;
    }

    /** The measurable and season/career stats of every sport (MeasureStatsResponse: results at the top). */
    private StandInBackend.Fields sportStats() {
        JsonArray results = new JsonArray();
        results.add(group("measurable", stat(11, "Vertical jump", "input_integer", 0, 60),
                stat(12, "Wingspan", "input_integer", 40, 100),
                stat(13, "40 yard dash", "input_decimal", 3, 10),
                control(stat(14, "Dominant hand", "dropdown"), "controlOptions", options("Left", "Right", "Both")),
                control(stat(15, "Standing reach", "multi_controls"), "childrenControls",
                        children(child("ft", 6, 9), child("in", 0, 11))),
                stat(16, "Shoe size", "input_text"),
                control(stat(17, "Bench press", "input_regex"), "regex", new JsonPrimitive("/^\\d+x\\d+$/"))));
        results.add(group("season_career", stat(21, "Points per game", "input_decimal", 0, 100),
                stat(22, "Rebounds per game", "input_decimal", 0, 50)));
        StandInBackend.Fields answer = new StandInBackend.Fields(null);
        answer.top.add("results", results);
        return answer;
    }

    /**
     * Keeps the stats sent on the kept sport profile, where the stats tab reads them (TeamProfileRoutes.measureStats):
     * each as its catalogue entry (id, name, group, control) with the data sent, and the links sent as its links.
     */
    private Object saveStats(int profileId, String body) {
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        JsonObject profile = TeamProfileRoutes.of(backend).sportProfile(profileId);
        if (profile == null) return null;
        JsonArray stats = new JsonArray();
        for (JsonElement group : sportStats().top.getAsJsonArray("results")) {
            for (JsonElement stat : group.getAsJsonObject().getAsJsonArray("stats")) {
                for (JsonElement item : sent.getAsJsonArray("stats")) {
                    if (stat.getAsJsonObject().get("id").equals(item.getAsJsonObject().get("id"))) {
                        JsonObject shown = stat.getAsJsonObject().deepCopy();
                        shown.add("data", item.getAsJsonObject().get("data"));
                        stats.add(shown);
                    }
                }
            }
        }
        profile.add("stats", stats);
        profile.add("statsURLs", sent.has("statsUrls") ? sent.get("statsUrls") : new JsonArray());
        return null;
    }

    private static JsonObject group(String name, JsonObject... stats) {
        JsonObject group = new JsonObject();
        group.addProperty("group", name);
        JsonArray list = new JsonArray();
        for (JsonObject stat : stats) {
            stat.addProperty("group", name);
            list.add(stat);
        }
        group.add("stats", list);
        return group;
    }

    /** Sets one more field of the stat's control (a drop-down's options, a multi control's parts, a regex). */
    private static JsonObject control(JsonObject stat, String field, JsonElement value) {
        stat.getAsJsonObject("control").add(field, value);
        return stat;
    }

    private static JsonArray options(String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) list.add(name);
        return list;
    }

    private static JsonArray children(JsonObject... parts) {
        JsonArray list = new JsonArray();
        for (JsonObject part : parts) list.add(part);
        return list;
    }

    /** ChildrenControlsItem: one picker column of a multi control, min to max by 1. */
    private static JsonObject child(String shortUnit, int min, int max) {
        JsonObject part = new JsonObject();
        part.addProperty("shortUnit", shortUnit);
        part.addProperty("min", min);
        part.addProperty("max", max);
        part.addProperty("step", 1);
        return part;
    }

    private static JsonObject stat(int id, String name, String type, int min, int max) {
        JsonObject restriction = new JsonObject();
        restriction.addProperty("min", min);
        restriction.addProperty("max", max);
        return control(stat(id, name, type), "restriction", restriction);
    }

    private static JsonObject stat(int id, String name, String type) {
        JsonObject control = new JsonObject();
        control.addProperty("controlType", type);
        control.addProperty("displayUnit", "");
        JsonObject stat = new JsonObject();
        stat.addProperty("id", id);
        stat.addProperty("sportId", 1);
        stat.addProperty("name", name);
        stat.add("control", control);
        return stat;
    }
}
