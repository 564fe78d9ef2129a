// Stand-in routes of the member profile screens (about me, edit my profile, fans): members as UserTeamMemResponse
// shows them, profile updates sent as multipart fields, and who is a fan of whom, kept in memory.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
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
    private static final String[] TEXT_FIELDS = {"firstName", "lastName", "birthday", "gender", "phone", "aboutMe"};
    private static final String[] NUMBER_FIELDS = {"classOf", "height", "weight"};

    /** Member id to the ids of its fans. */
    private final Map<Integer, Set<Integer>> fans = new ConcurrentHashMap<>();
    private final StandInBackend backend;

    private ProfileRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        ProfileRoutes routes = new ProfileRoutes(backend);
        backend.route("GET v2/users/{memID}", (call, caller) -> routes.member(segment(call, 2), caller));
        backend.route("POST v2/users", routes::updateProfile);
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

    /** The data of UserTeamMemResponse: the member's user fields, counts and whether the caller is a fan. */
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
        user.addProperty("countFans", fans.getOrDefault(member.id, Set.of()).size());
        user.addProperty("countFansOf", fans.values().stream().filter(set -> set.contains(member.id)).count());
        user.addProperty("countPosts", 0);
        user.addProperty("ImFan", fans.getOrDefault(member.id, Set.of()).contains(caller.id) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("blocked", false);
        data.add("badges", new JsonArray());
        data.add("user", user);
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
}
