// Stand-in routes of the team profile screens (an athlete's sport-profile page): sport profiles kept in memory as
// SportProfileResponse shows them, blocking and unblocking members (answered 204, as the app expects), removing a
// sport profile and the measurable stats of a sport profile.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TeamProfileRoutes {
    /** The routes each backend installed, for tests that keep sport profiles in it. */
    private static final Map<StandInBackend, TeamProfileRoutes> INSTALLED = new ConcurrentHashMap<>();
    /** Sport profile id to its fields (SportProfileData). */
    final Map<Integer, JsonObject> sportProfiles = new ConcurrentHashMap<>();
    /** Member id to the ids of the members it blocked. */
    private final Map<Integer, Set<Integer>> blocked = new ConcurrentHashMap<>();
    private final StandInBackend backend;

    private TeamProfileRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        TeamProfileRoutes routes = new TeamProfileRoutes(backend);
        INSTALLED.put(backend, routes);
        backend.route("GET v1/users/get-sport-profile/{profileID}", routes::sportProfile);
        backend.route("POST v1/users/remove-sport-profile", routes::removeSportProfile);
        backend.route("POST v3/users/blocked", routes::block);
        backend.route("DELETE v3/users/blocked/{memberID}", routes::unblock);
        backend.route("GET v3/userprofiles/{sportId}/stats", routes::measureStats);
    }

    public static TeamProfileRoutes of(StandInBackend backend) {
        return INSTALLED.get(backend);
    }

    /** Keeps a sport profile of a member and returns its id (what the app's intents carry as the profile id). */
    public int addSportProfile(int userId, int sportId, String sportName, String organizationName, String coachName, String coachEmail) {
        int id = backend.ids.incrementAndGet();
        JsonObject profile = new JsonObject();
        profile.addProperty("ID", id);
        profile.addProperty("userID", userId);
        profile.addProperty("sportID", sportId);
        profile.addProperty("sportName", sportName);
        profile.addProperty("organizationName", organizationName);
        profile.addProperty("coachName", coachName);
        profile.addProperty("coachEmail", coachEmail);
        profile.add("statsURLs", new JsonArray());
        sportProfiles.put(id, profile);
        return id;
    }

    /** Whether the member blocker has blocked the member blockedId. */
    public boolean isBlocked(int blocker, int blockedId) {
        return blocked.getOrDefault(blocker, Set.of()).contains(blockedId);
    }

    private JsonObject profile(StandInBackend.Call call) throws StandInBackend.ApiError {
        JsonObject profile = sportProfiles.get(ProfileRoutes.segment(call, 3));
        if (profile == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such sport profile.\"}");
        }
        return profile;
    }

    private Object sportProfile(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        return profile(call);
    }

    private Object removeSportProfile(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Integer id = Integer.valueOf(call.query.getOrDefault("ID", "-1"));
        JsonObject profile = sportProfiles.get(id);
        if (profile == null || profile.get("userID").getAsInt() != caller.id) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such sport profile.\"}");
        }
        sportProfiles.remove(id);
        return new JsonObject();
    }

    private Object block(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject body = backend.gson.fromJson(call.body, JsonObject.class);
        int member = body.get("userId").getAsInt();
        blocked.computeIfAbsent(caller.id, k -> ConcurrentHashMap.newKeySet()).add(member);
        return StandInBackend.NO_CONTENT;
    }

    private Object unblock(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        blocked.getOrDefault(caller.id, Set.of()).remove(ProfileRoutes.segment(call, 3));
        return StandInBackend.NO_CONTENT;
    }

    /** The measurable stats of a sport profile: none are kept, so an empty object. */
    private Object measureStats(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        return new JsonObject();
    }
}
