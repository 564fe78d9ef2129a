package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sport profiles (issue 10): the sport profiles the server keeps (with their measurable and
 * season/career stats) and the stats catalogue of each sport, in the JSON shapes of the app's
 * vo/ classes (SportProfileData, MeasureStatsResponse, AddMeasureStatsBody).
 */
final class SportProfileRoutes {
    private final Map<Integer, JsonObject> profiles = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> statsByProfile = new ConcurrentHashMap<>();

    static void install(StandInBackend backend) {
        SportProfileRoutes routes = new SportProfileRoutes();
        backend.route("GET v1/users/get-sport-profile/{profileID}",
                (call, caller) -> routes.profile(ProfileRoutes.segment(call, 3), caller));
        backend.route("GET v3/sports/{sportID}/stats", (call, caller) -> routes.sportStats());
        backend.route("PUT v3/userprofiles/{sportId}/stats",
                (call, caller) -> routes.saveStats(ProfileRoutes.segment(call, 2), call.body));
    }

    /** A profile asked for the first time is kept as a basketball profile of the caller. */
    private JsonObject profile(int id, StandInBackend.User caller) {
        return profiles.computeIfAbsent(id, key -> {
            JsonObject data = new JsonObject();
            data.addProperty("id", key);
            if (caller != null) data.addProperty("userID", caller.id);
            data.addProperty("sportID", 1);
            data.addProperty("sportName", "Basketball");
            return data;
        });
    }

    /** The measurable and season/career stats of every sport (MeasureStatsResponse: results at the top). */
    private StandInBackend.Fields sportStats() {
        JsonArray results = new JsonArray();
        results.add(group("measurable", stat(11, "Vertical jump", "input_integer", 0, 60),
                stat(12, "Wingspan", "input_integer", 40, 100),
                stat(13, "40 yard dash", "input_decimal", 3, 10)));
        results.add(group("season_career", stat(21, "Points per game", "input_decimal", 0, 100),
                stat(22, "Rebounds per game", "input_decimal", 0, 50)));
        StandInBackend.Fields answer = new StandInBackend.Fields(null);
        answer.top.add("results", results);
        return answer;
    }

    private Object saveStats(int profileId, String body) {
        statsByProfile.put(profileId, JsonParser.parseString(body).getAsJsonObject());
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

    private static JsonObject stat(int id, String name, String type, int min, int max) {
        JsonObject restriction = new JsonObject();
        restriction.addProperty("min", min);
        restriction.addProperty("max", max);
        JsonObject control = new JsonObject();
        control.addProperty("controlType", type);
        control.addProperty("displayUnit", "");
        control.add("restriction", restriction);
        JsonObject stat = new JsonObject();
        stat.addProperty("id", id);
        stat.addProperty("sportId", 1);
        stat.addProperty("name", name);
        stat.add("control", control);
        return stat;
    }
}
