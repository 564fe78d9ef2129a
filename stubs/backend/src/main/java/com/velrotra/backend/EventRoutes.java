/*
 * Serves fixed data: install builds one EventRoutes, whose constructor fills three teams with nine
 * members once, then registers the cities, teams and watch-list handlers on the backend. No
 * handler reads an event id, so the same teams answer for any event, and cities are filtered only
 * by the state query. Watch state is not stored: watchedBy replays the backend's recorded calls on
 * each request and counts a fan POST or DELETE only when its authorization holds the caller's
 * token. listTeams deep-copies each matching team before setting inWatchlist, so the shared team
 * objects keep false. Both lists then go through page, which applies offset and limit, with 15
 * teams by default and the whole watch list otherwise.
 */
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The events endpoints beside the events themselves (TournamentRoutes lists those, with their sports and states): the
 * filter's cities, an event's teams with their members, and the caller's watch list. A member is on the watch list
 * once the caller became its fan (POST v1/users/{id}/fans, answered by DashboardRoutes) and not since un-fanned; the
 * list is read from the calls the server kept.
 */
final class EventRoutes {
    private static final String[][] CITIES = {{"11", "Austin", "TX"}, {"12", "Dallas", "TX"}, {"21", "San Diego", "CA"},
        {"31", "Orlando", "FL"}};
    // A team's level and division are named as the lookups the pickers offer name them.
    private static final String[][] LEVELS = SportProfileFormRoutes.LEVELS;
    private static final String[][] DIVISIONS = SportProfileFormRoutes.DIVISIONS;

    private final StandInBackend backend;
    private final List<JsonObject> teams = new ArrayList<>();

    private EventRoutes(StandInBackend backend) {
        this.backend = backend;
        // Every event has the same three teams of three members.
        String[][] teamRows = {{"901", "Eagles", "m", "1", "1"}, {"902", "Hawks", "f", "2", "1"}, {"903", "Owls", "c", "1", "2"}};
        int memberId = 5000;
        for (String[] row : teamRows) {
            JsonObject team = new JsonObject();
            team.addProperty("ID", Integer.parseInt(row[0]));
            team.addProperty("name", row[1]);
            team.addProperty("gender", row[2]);
            team.addProperty("levelID", row[3]);
            team.addProperty("level", LEVELS[Integer.parseInt(row[3]) - 1][1]);
            team.addProperty("divisionID", row[4]);
            team.addProperty("division", DIVISIONS[Integer.parseInt(row[4]) - 1][1]);
            team.addProperty("organizationName", row[1] + " Club");
            team.addProperty("logoURL", "");
            JsonArray members = new JsonArray();
            String[] names = {"Alex", "Jordan", "Sam"};
            for (int i = 0; i < names.length; i++) {
                JsonObject member = new JsonObject();
                member.addProperty("ID", ++memberId);
                member.addProperty("firstName", names[i]);
                member.addProperty("lastName", row[1]);
                member.addProperty("userTypeID", "1");
                member.addProperty("height", 70 + i);
                member.addProperty("classOf", "2031");
                member.addProperty("jerseyNumber", String.valueOf(10 + i));
                member.addProperty("position", 1 + i);
                member.addProperty("level", team.get("level").getAsString());
                member.addProperty("division", team.get("division").getAsString());
                member.addProperty("organization", row[1] + " Club");
                member.addProperty("sport", "Basketball");
                member.addProperty("organizationTypeID", "3");
                member.addProperty("organizationName", row[1] + " Club");
                member.addProperty("gender", row[2]);
                member.addProperty("inWatchlist", false);
                member.addProperty("profileID", 8000 + memberId);
                members.add(member);
            }
            team.add("members", members);
            teams.add(team);
        }
    }

    static void install(StandInBackend backend) {
        EventRoutes routes = new EventRoutes(backend);
        backend.route("GET v1/events/cities", (call, caller) -> routes.cities(call));
        backend.route("GET v1/events/teams", routes::listTeams);
        backend.route("GET v1/events/watchlist", routes::watchList);
    }

    private Object cities(StandInBackend.Call call) {
        String state = param(call, "state");
        JsonObject map = new JsonObject();
        for (String[] city : CITIES) {
            if (state == null || state.equals(city[2])) map.addProperty(city[0], city[1]);
        }
        return map;
    }

    /** EventTeamsResponse's data: the teams of the event by gender, level and division; members carry the caller's watch state. */
    private Object listTeams(StandInBackend.Call call, StandInBackend.User caller) {
        String gender = param(call, "gender");
        String level = param(call, "levelID");
        String division = param(call, "divisionID");
        Set<Integer> watched = caller == null ? new LinkedHashSet<>() : watchedBy(caller);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject team : teams) {
            if (gender != null && !gender.equals(team.get("gender").getAsString())) continue;
            if (level != null && !level.equals(team.get("levelID").getAsString())) continue;
            if (division != null && !division.equals(team.get("divisionID").getAsString())) continue;
            JsonObject copy = team.deepCopy();
            for (int i = 0; i < copy.getAsJsonArray("members").size(); i++) {
                JsonObject member = copy.getAsJsonArray("members").get(i).getAsJsonObject();
                member.addProperty("inWatchlist", watched.contains(member.get("ID").getAsInt()));
            }
            found.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("data", page(found, call, 15));
        return data;
    }

    /** DataWatchListEventResponse: the watched members (DataItemWatchListEvent) and their total. */
    private Object watchList(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        Set<Integer> watched = watchedBy(user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject team : teams) {
            for (int i = 0; i < team.getAsJsonArray("members").size(); i++) {
                JsonObject member = team.getAsJsonArray("members").get(i).getAsJsonObject();
                if (!watched.contains(member.get("ID").getAsInt())) continue;
                JsonObject item = new JsonObject();
                item.addProperty("userID", member.get("ID").getAsInt());
                item.addProperty("profileID", member.get("profileID").getAsInt());
                item.addProperty("firstName", member.get("firstName").getAsString());
                item.addProperty("lastName", member.get("lastName").getAsString());
                item.addProperty("avatarURL", "");
                item.addProperty("sport", member.get("sport").getAsString());
                item.addProperty("organization", member.get("organization").getAsString());
                item.addProperty("organizationName", member.get("organizationName").getAsString());
                item.addProperty("teamName", team.get("name").getAsString());
                item.addProperty("level", team.get("level").getAsString());
                item.addProperty("division", team.get("division").getAsString());
                item.addProperty("gender", team.get("gender").getAsString());
                found.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", page(found, call, found.size()));
        data.addProperty("total", found.size());
        return data;
    }

    /** The member ids the user is a fan of now: its fan and un-fan calls replayed in order. */
    private Set<Integer> watchedBy(StandInBackend.User user) {
        Set<Integer> watched = new LinkedHashSet<>();
        for (StandInBackend.Call call : backend.calls()) {
            if (call.authorization == null || !call.authorization.contains(user.token)) continue;
            if (!call.path.matches("v1/users/\\d+/fans")) continue;
            int id = Integer.parseInt(call.path.split("/")[2]);
            if ("POST".equals(call.method)) watched.add(id);
            if ("DELETE".equals(call.method)) watched.remove(id);
        }
        return watched;
    }

    private static JsonArray page(List<JsonObject> rows, StandInBackend.Call call, int defaultLimit) {
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", defaultLimit);
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < rows.size() && (limit <= 0 || i < offset + limit); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** A query value, null when absent or blank. */
    private static String param(StandInBackend.Call call, String name) {
        String value = call.query.get(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static int intParam(StandInBackend.Call call, String name, int fallback) {
        try {
            String value = param(call, name);
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
