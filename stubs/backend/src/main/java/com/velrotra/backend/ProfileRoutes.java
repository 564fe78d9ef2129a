// Stand-in routes of the member profile screens (about me, edit my profile, fans): members as UserTeamMemResponse
// shows them, profile updates sent as multipart fields, who is a fan of whom (the fan and leave calls the server took,
// answered by DashboardRoutes), the fans and fan-of lists, and the profile's share link.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProfileRoutes {
    private static final Pattern PART = Pattern.compile(
        "Content-Disposition: form-data; name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--",
        Pattern.DOTALL);
    /** The fields of a profile update that are kept as text, as the app's UserProfileRequestBody sends them. */
    private static final String[] TEXT_FIELDS = {"firstName", "lastName", "email", "birthday", "gender", "phone", "aboutMe"};
    private static final String[] NUMBER_FIELDS = {"classOf", "height", "weight"};

    private final StandInBackend backend;

    private ProfileRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        ProfileRoutes routes = new ProfileRoutes(backend);
        backend.route("GET v2/users/{memID}", (call, caller) -> routes.member(segment(call, 2), caller));
        backend.route("POST v2/users", routes::updateProfile);
        backend.route("GET v1/users/{userID}/fans", (call, caller) -> routes.fanList(call, caller, false));
        backend.route("GET v1/users/{userID}/fansOf", (call, caller) -> routes.fanList(call, caller, true));
        backend.route("POST v3/dynamic-links/profile", routes::profileLink);
    }

    static int segment(StandInBackend.Call call, int index) throws StandInBackend.ApiError {
        try {
            return Integer.parseInt(call.path.split("/")[index]);
        } catch (RuntimeException e) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such member.\"}");
        }
    }

    StandInBackend.User user(int id) throws StandInBackend.ApiError {
        for (StandInBackend.User user : backend.usersByToken.values()) {
            if (user.id == id) {
                return user;
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such member.\"}");
    }

    /**
     * The data of UserTeamMemResponse: the member's user fields, counts, whether the caller is a fan, and the member's sport
     * profile (the first kept, with its team).
     */
    private JsonObject member(int id, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        StandInBackend.User member = user(id);
        JsonObject user = new JsonObject();
        user.addProperty("ID", member.id);
        for (String key : new String[] {"firstName", "lastName", "userName", "email", "userTypeID", "aboutMe", "phone",
            "birthday", "classOf", "height", "weight", "avatarURL"}) {
            JsonElement value = member.profile.get(key);
            if (value != null) {
                user.add(key, value);
            }
        }
        Map<Integer, Set<Integer>> fans = fans();
        user.addProperty("countFans", fans.getOrDefault(member.id, Set.of()).size());
        user.addProperty("countFansOf", fans.values().stream().filter(set -> set.contains(member.id)).count());
        user.addProperty("countPosts", 0);
        user.addProperty("ImFan", fans.getOrDefault(member.id, Set.of()).contains(caller.id) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("blocked", false);
        data.add("badges", new JsonArray());
        data.add("user", user);
        List<JsonObject> sportProfiles = TeamProfileRoutes.of(backend).sportProfilesOf(member.id);
        if (!sportProfiles.isEmpty()) {
            data.add("profile", sportProfiles.get(0));
        }
        // the member's academics as the team profile's basic info shows them; an empty array when none are kept
        JsonObject academics = TeamProfileRoutes.of(backend) == null ? null : TeamProfileRoutes.of(backend).academicsOf(member.id);
        data.add("academics", academics != null ? academics : new JsonArray());
        return data;
    }

    /** Takes the multipart fields of a profile update; userID names the athlete a parent edits, else the caller. */
    private Object updateProfile(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> fields = multipartFields(call.body);
        StandInBackend.User target = fields.containsKey("userID") ? user(Integer.parseInt(fields.get("userID"))) : caller;
        for (String key : TEXT_FIELDS) {
            if (fields.containsKey(key)) {
                target.profile.addProperty(key, fields.get(key));
            }
        }
        for (String key : NUMBER_FIELDS) {
            if (fields.containsKey(key) && !fields.get(key).isEmpty()) {
                target.profile.addProperty(key, Double.parseDouble(fields.get(key)));
            }
        }
        return target.profile;
    }

    static Map<String, String> multipartFields(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher matcher = PART.matcher(body == null ? "" : body);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        return fields;
    }

    /**
     * Member id to the ids of its fans, from the fan (POST) and leave (DELETE) calls on v1/users/{id}/fans the server
     * took, in order.
     */
    private Map<Integer, Set<Integer>> fans() {
        Map<Integer, Set<Integer>> fans = new ConcurrentHashMap<>();
        for (StandInBackend.Call call : backend.calls()) {
            String[] parts = call.path.split("/");
            boolean fanCall = parts.length == 4 && parts[0].equals("v1") && parts[1].equals("users") && parts[3].equals("fans")
                && (call.method.equals("POST") || call.method.equals("DELETE"));
            StandInBackend.User caller = call.authorization == null ? null : backend.usersByToken.get(call.authorization);
            if (!fanCall || caller == null) {
                continue;
            }
            try {
                Set<Integer> of = fans.computeIfAbsent(Integer.parseInt(parts[2]), id -> ConcurrentHashMap.newKeySet());
                if (call.method.equals("POST")) {
                    of.add(caller.id);
                } else {
                    of.remove(caller.id);
                }
            } catch (NumberFormatException ignored) {
                // not a member id: the call was refused
            }
        }
        return fans;
    }

    /**
     * FansData (fansOf false: the member's fans) or FansOfData (fansOf true: the members it is a fan of), paged by
     * from and limit; ImFan tells whether the caller is a fan of each one listed.
     */
    private JsonObject fanList(StandInBackend.Call call, StandInBackend.User caller, boolean fansOf) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int memberId = segment(call, 2);
        Map<Integer, Set<Integer>> fans = fans();
        JsonArray all = new JsonArray();
        for (StandInBackend.User user : backend.usersByToken.values()) {
            boolean listed = fansOf ? fans.getOrDefault(user.id, Set.of()).contains(memberId)
                : fans.getOrDefault(memberId, Set.of()).contains(user.id);
            if (!listed) {
                continue;
            }
            JsonObject fan = new JsonObject();
            fan.addProperty("ID", user.id);
            fan.addProperty("userID", user.id);
            for (String key : new String[] {"firstName", "lastName", "userTypeID", "avatarURL"}) {
                JsonElement value = user.profile.get(key);
                if (value != null) {
                    fan.add(key, value);
                }
            }
            String name = (text(user.profile, "firstName") + " " + text(user.profile, "lastName")).trim();
            fan.addProperty("userName", name);
            fan.addProperty("displayName", name);
            fan.addProperty("ImFan", fans.getOrDefault(user.id, Set.of()).contains(caller.id) ? 1 : 0);
            all.add(fan);
        }
        int from = number(call.query.get("from"), 0);
        int limit = number(call.query.get("limit"), 10);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("pages", limit <= 0 ? 1 : (all.size() + limit - 1) / limit);
        data.addProperty("limit", limit);
        data.addProperty("from", from);
        data.add("fans", page);
        return data;
    }

    /** DynamicLinkResponse's fields for DynamicLinkBody's userId: a link to the member's profile and its full name. */
    private StandInBackend.Raw profileLink(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int id;
        try {
            id = com.google.gson.JsonParser.parseString(call.body).getAsJsonObject().get("userId").getAsInt();
        } catch (RuntimeException e) {
            throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"userId is required.\"}");
        }
        StandInBackend.User member = user(id);
        JsonObject link = new JsonObject();
        link.addProperty("shortLink", "https://velrotra.example/profile/" + id);
        JsonObject user = new JsonObject();
        user.addProperty("fullName", (text(member.profile, "firstName") + " " + text(member.profile, "lastName")).trim());
        link.add("user", user);
        return new StandInBackend.Raw(link);
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
