// Stand-in endpoints of search, the More menu and account management: my athletes, the survey's events,
// teams and social media with its answer, the search screen's states, cities, organisations and results, and the
// configurations screen's programs (which the caller follows, switched one at a time). Part of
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
    /** The programs each user follows: user id to keys such as "m1" or "f2" (gender prefix and program id). */
    final Map<Integer, java.util.Set<String>> programs = new ConcurrentHashMap<>();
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
        // Replaces the plain profile route: a parent fetches an athlete's account by userID (fetchUserByID).
        backend.route("GET v2/users/profile", routes::profile);
        backend.route("GET v3/social-media", (call, caller) -> results(list(new String[][] {{"1", "Facebook"}, {"2", "Instagram"}, {"3", "A friend"}})));
        backend.route("GET v3/events", routes::searchEvents);
        backend.route("GET v3/events/{eventId}/teams", (call, caller) -> results(list(new String[][] {{"801", "Eagles"}, {"802", "Hawks"}})));
        backend.route("PUT v3/users/informed", routes::userInformed);
        backend.route("GET v1/stateList", (call, caller) -> map(new String[][] {{"TX", "Texas"}, {"CA", "California"}, {"FL", "Florida"}}));
        backend.route("GET v1/cityList", (call, caller) -> cities(call.query.getOrDefault("state[]", "")));
        backend.route("GET v3/searchOrganizationTeams", (call, caller) -> results(list(new String[][] {{"901", "Austin High"}, {"902", "Dallas Club"}})));
        backend.route("GET v2/search", routes::search);
        backend.route("GET v1/programs", routes::programs);
        backend.route("PUT v1/programs", routes::updatePrograms);
    }

    private static final String[] PROGRAM_NAMES = {"Basketball", "Soccer", "Volleyball"};

    /** GetProgramsData: the boys' (m) and girls' (f) programs, each marked selected when the caller follows it. */
    private Object programs(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        java.util.Set<String> followed = programs.getOrDefault(user.id, java.util.Set.of());
        JsonObject data = new JsonObject();
        for (String gender : new String[] {"m", "f"}) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < PROGRAM_NAMES.length; i++) {
                JsonObject program = new JsonObject();
                program.addProperty("ID", i + 1);
                program.addProperty("name", PROGRAM_NAMES[i]);
                program.addProperty("program", PROGRAM_NAMES[i]);
                program.addProperty("selected", followed.contains(gender + (i + 1)) ? 1 : 0);
                program.addProperty("editable", 1);
                program.addProperty("iconURL", "");
                program.addProperty("bannerURL", "");
                list.add(program);
            }
            data.add(gender, list);
        }
        return data;
    }

    /** Takes a JSON map of program keys to "1" (follow) or "0" (stop following); answers the empty UpdateProgramsResponse. */
    private Object updatePrograms(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        java.util.Set<String> followed = programs.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
        JsonObject body;
        try {
            body = com.google.gson.JsonParser.parseString(call.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"A map of programs is required.\"}");
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if ("1".equals(entry.getValue().getAsString())) {
                followed.add(entry.getKey());
            } else {
                followed.remove(entry.getKey());
            }
        }
        return new JsonObject();
    }

    /**
     * The caller's profile (UserProfileData), or with userID the profile of that member; a child account's profile
     * carries its parent (Parent: userID and name).
     */
    private Object profile(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        String userId = call.query.getOrDefault("userID", "");
        if (!userId.isEmpty()) {
            user = byId(Integer.parseInt(userId));
            if (user == null) {
                throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such member.\"}");
            }
        }
        JsonElement parentId = user.profile.get("parentID");
        StandInBackend.User parent = parentId == null ? null : byId(parentId.getAsInt());
        if (parent == null) {
            return user.profile;
        }
        JsonObject profile = user.profile.deepCopy();
        JsonObject parentData = new JsonObject();
        parentData.addProperty("userID", parent.id);
        parentData.add("firstName", parent.profile.get("firstName"));
        parentData.add("lastName", parent.profile.get("lastName"));
        parentData.addProperty("ImFan", false);
        profile.add("parent", parentData);
        return profile;
    }

    private StandInBackend.User byId(int id) {
        for (StandInBackend.User user : backend.usersByToken.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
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
        // The app reads the answer as an empty one (ApiResponse<String>, Status.EMPTY), then closes the survey.
        return StandInBackend.NO_CONTENT;
    }

    /**
     * Every kind of result the search screen lists whose name holds the keyword (kwd), by type: 0 a school, 1 a sport
     * (the schools' sports), 2 a hashtag of the kept posts, 3 a news article, 4 a member.
     */
    private Object search(StandInBackend.Call call, StandInBackend.User caller) {
        String kwd = call.query.getOrDefault("kwd", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (SchoolRoutes.School school : SchoolRoutes.of(backend).schools) {
            if (school.name.toLowerCase().contains(kwd)) {
                JsonObject result = result(school.id, 0, school.name);
                result.addProperty("hasActiveCoaches", SchoolRoutes.of(backend).hasActiveMembers(school));
                out.add(result);
            }
        }
        for (String[] sport : SchoolRoutes.SPORTS) {
            if (sport[1].toLowerCase().contains(kwd)) {
                out.add(result(Integer.parseInt(sport[0]), 1, sport[1]));
            }
        }
        java.util.Set<String> tags = new java.util.TreeSet<>();
        PostsRoutes.POSTS.getOrDefault(backend, Map.of()).values().forEach(post -> tags.addAll(post.hashtags));
        for (String tag : tags) {
            if (tag.toLowerCase().contains(kwd.replace("#", ""))) {
                JsonObject result = result(0, 2, "#" + tag);
                result.addProperty("hashtag", "#" + tag);
                out.add(result);
            }
        }
        for (PostRoutes.News news : PostRoutes.NEWS.getOrDefault(backend, Map.of()).values()) {
            if (news.title.toLowerCase().contains(kwd)) {
                out.add(result(news.id, 3, news.title));
            }
        }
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

    /** One search result (SearchResponseV2.Result): its id, type and name. */
    private static JsonObject result(int id, int type, String name) {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("type", type);
        result.addProperty("name", name);
        return result;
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

    /** The cities of the asked state (state[]), by ID; with none asked, all of them. */
    private static final String[][] CITIES = {{"1", "Austin", "TX"}, {"2", "Dallas", "TX"}, {"3", "Fresno", "CA"},
        {"4", "San Diego", "CA"}, {"5", "Orlando", "FL"}};

    /** The key of the state the city (by ID) lies in, or null. */
    static String stateOf(String cityId) {
        for (String[] city : CITIES) {
            if (city[0].equals(cityId)) {
                return city[2];
            }
        }
        return null;
    }

    private static JsonObject cities(String state) {
        JsonObject out = new JsonObject();
        for (String[] city : CITIES) {
            if (state.isEmpty() || state.equals(city[2])) {
                out.addProperty(city[0], city[1]);
            }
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
