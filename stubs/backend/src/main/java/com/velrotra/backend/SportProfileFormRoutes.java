package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sport profiles, the single form and the stats editor: the lookups the add and edit
 * forms fill their pickers from (sports, levels, divisions), the team search, saving a sport
 * profile (multipart; a new one, or an edit when the form carries its ID), and a profile's stat
 * links and game logs. The profiles are the ones TeamProfileRoutes keeps, so the team profile,
 * the edit screen and delete all see the same data.
 */
final class SportProfileFormRoutes {
    /** The levels and divisions the lookups offer (id, name): they name the event teams (EventRoutes) and a saved team's picks; a tournament offers the levels. */
    static final String[][] LEVELS = {{"1", "Varsity"}, {"2", "Junior varsity"}, {"3", "Freshman"}};
    static final String[][] DIVISIONS = {{"1", "Division I"}, {"2", "Division II"}, {"3", "Division III"}};
    private static final Pattern INDEXED = Pattern.compile("(statsURLs|statsGameLogs)\\[(\\d+)\\]\\[(\\w+)\\]");

    private final StandInBackend backend;

    private SportProfileFormRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        SportProfileFormRoutes routes = new SportProfileFormRoutes(backend);
        backend.route("GET v1/lookup/sports", (call, caller) -> routes.sports());
        backend.route("GET v1/lookup/levels", (call, caller) -> routes.pairs(LEVELS));
        backend.route("GET v1/lookup/divisions", (call, caller) -> routes.pairs(DIVISIONS));
        backend.route("GET v1/teamList", routes::teams);
        backend.route("POST v1/users/save-sport-profile", routes::save);
        backend.route("GET v1/profile/{profileId}/stats", routes::stats);
        backend.route("POST v1/profile/{profileID}/stats", routes::saveStats);
    }

    private Map<Integer, JsonObject> profiles() {
        return TeamProfileRoutes.of(backend).sportProfiles;
    }

    /** SportResponse: the sports by gender at the top of the answer, not under data. */
    private StandInBackend.Fields sports() {
        JsonObject men = new JsonObject();
        men.add("1", sport(1, "Basketball"));
        men.add("2", sport(2, "Football"));
        JsonObject women = new JsonObject();
        women.add("1", sport(1, "Basketball"));
        women.add("3", sport(3, "Volleyball"));
        StandInBackend.Fields answer = new StandInBackend.Fields(null);
        answer.top.add("m", men);
        answer.top.add("f", women);
        return answer;
    }

    private static JsonObject sport(int id, String name) {
        JsonObject sport = new JsonObject();
        sport.addProperty("ID", id);
        sport.addProperty("name", name);
        sport.addProperty("createdAt", "");
        sport.addProperty("imageFile", "");
        sport.addProperty("bannerImage", "");
        sport.addProperty("bannerWImage", "");
        sport.addProperty("program", "");
        return sport;
    }

    /** The ids of the levels lookup (the levels a tournament offers). */
    static JsonArray levelIds() {
        JsonArray ids = new JsonArray();
        for (String[] level : LEVELS) ids.add(Integer.parseInt(level[0]));
        return ids;
    }

    static String nameOf(String[][] lookup, String id) {
        for (String[] pair : lookup) {
            if (pair[0].equals(id)) return pair[1];
        }
        return null;
    }

    private JsonObject pairs(String[][] idsAndNames) {
        JsonObject data = new JsonObject();
        for (String[] pair : idsAndNames) {
            data.addProperty(pair[0], pair[1]);
        }
        return data;
    }

    /** TeamData of the teams named in the kept sport profiles whose name holds the query. */
    private JsonArray teams(StandInBackend.Call call, StandInBackend.User caller) {
        String name = call.query.getOrDefault("name", "").toLowerCase();
        String sportId = call.query.getOrDefault("sportID", "");
        JsonArray teams = new JsonArray();
        for (JsonObject profile : profiles().values()) {
            if (!profile.has("team") || !profile.get("team").isJsonObject()) continue;
            JsonObject team = profile.getAsJsonObject("team");
            String teamName = team.has("name") ? team.get("name").getAsString() : "";
            boolean sameSport = sportId.isEmpty() || sportId.equals(profile.get("sportID").getAsString());
            if (sameSport && teamName.toLowerCase().contains(name)) {
                JsonObject data = new JsonObject();
                data.addProperty("ID", profile.has("teamID") ? profile.get("teamID").getAsInt() : 0);
                data.addProperty("name", teamName);
                data.addProperty("sportID", profile.get("sportID").getAsInt());
                data.addProperty("gender", team.has("gender") ? team.get("gender").getAsString() : "c");
                teams.add(data);
            }
        }
        return teams;
    }

    /** Saves the form: with an ID it edits that profile (code UP003), else it keeps a new one of userID (or the caller). */
    private Object save(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> fields = ProfileRoutes.multipartFields(call.body);
        JsonObject profile;
        if (fields.containsKey("ID")) {
            profile = profiles().get(Integer.valueOf(fields.get("ID")));
            if (profile == null) {
                throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such sport profile.\"}");
            }
        } else {
            int userId = fields.containsKey("userID") ? Integer.parseInt(fields.get("userID")) : caller.id;
            int sportId = fields.containsKey("sportID") ? Integer.parseInt(fields.get("sportID")) : 0;
            int id = TeamProfileRoutes.of(backend).addSportProfile(userId, sportId, "", fields.get("name"),
                    fields.get("coachName"), fields.get("coachEmail"));
            profile = profiles().get(id);
        }
        copy(fields, profile, "organizationTypeID", "sportID", "organizationID", "startYear", "endYear",
                "aboutMe", "schoolOverallScore", "schoolLeagueScore", "jerseyNumber", "position",
                "positionId", "secondaryPosition", "secondaryPositionId", "coachName", "coachEmail", "coachPhone");
        if (fields.containsKey("name")) profile.addProperty("organizationName", fields.get("name"));
        if (fields.containsKey("cityID")) profile.addProperty("organizationCityID", fields.get("cityID"));
        // the form sends no state: the city's, under the key the state list gives it (the team step picks it by that key)
        if (fields.containsKey("cityID")) profile.addProperty("organizationStateName", MoreRoutes.stateOf(fields.get("cityID")));
        if (fields.containsKey("teamName") || fields.containsKey("levelID") || fields.containsKey("divisionID")) {
            // a coach's form names no team: the level and division sent go to the team kept
            JsonObject team = fields.containsKey("teamName") || !profile.has("team") ? new JsonObject() : profile.getAsJsonObject("team");
            if (fields.containsKey("teamName")) team.addProperty("name", fields.get("teamName"));
            if (fields.containsKey("gender")) team.addProperty("gender", fields.get("gender"));
            if (fields.containsKey("levelID")) team.addProperty("levelID", fields.get("levelID"));
            if (fields.containsKey("levelID")) team.addProperty("level", nameOf(LEVELS, fields.get("levelID")));
            if (fields.containsKey("divisionID")) team.addProperty("divisionID", fields.get("divisionID"));
            if (fields.containsKey("divisionID")) team.addProperty("division", nameOf(DIVISIONS, fields.get("divisionID")));
            profile.add("team", team);
            profile.addProperty("teamID", profile.get("ID").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.addProperty("ID", profile.get("ID").getAsInt());
        if (!fields.containsKey("ID")) return data;
        // an update answers with its own code (UP003) at the top of the answer
        StandInBackend.Fields updated = new StandInBackend.Fields(data);
        updated.top.addProperty("code", "UP003");
        updated.top.addProperty("message", "The sport profile was updated.");
        return updated;
    }

    private static void copy(Map<String, String> fields, JsonObject profile, String... keys) {
        for (String key : keys) {
            if (fields.containsKey(key)) profile.addProperty(key, fields.get(key));
        }
    }

    private JsonObject profile(StandInBackend.Call call) throws StandInBackend.ApiError {
        JsonObject profile = profiles().get(ProfileRoutes.segment(call, 2));
        if (profile == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such sport profile.\"}");
        }
        return profile;
    }

    /** ProfileStatsData: the profile's stat links and game logs. */
    private Object stats(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject profile = profile(call);
        JsonObject data = new JsonObject();
        data.add("statsUrls", profile.has("statsURLs") ? profile.get("statsURLs") : new JsonArray());
        data.add("statsGameLogs", profile.has("statsGameLogs") ? profile.get("statsGameLogs") : new JsonArray());
        return data;
    }

    /** Replaces the profile's stat links and game logs with the ones sent (multipart statsURLs[i][..]). */
    private Object saveStats(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject profile = profile(call);
        JsonArray urls = new JsonArray();
        JsonArray games = new JsonArray();
        for (Map.Entry<String, String> field : ProfileRoutes.multipartFields(call.body).entrySet()) {
            Matcher m = INDEXED.matcher(field.getKey());
            if (!m.matches()) continue;
            JsonArray list = m.group(1).equals("statsURLs") ? urls : games;
            int index = Integer.parseInt(m.group(2));
            while (list.size() <= index) list.add(new JsonObject());
            list.get(index).getAsJsonObject().addProperty(m.group(3), field.getValue());
        }
        profile.add("statsURLs", urls);
        profile.add("statsGameLogs", games);
        return new JsonObject();
    }
}
