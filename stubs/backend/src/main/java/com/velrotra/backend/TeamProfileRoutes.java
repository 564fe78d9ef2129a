// Stand-in routes of the team profile screens (an athlete's sport-profile page): sport profiles kept in memory as
// SportProfileResponse shows them, blocking and unblocking members (answered 204, as the app expects), removing a
// sport profile and the measurable stats of a sport profile; a member's profile videos (upload URL, the PUT of the
// file, registering it or a link, listing, liking and deleting them), school program videos, academics, and the
// certified-stats reports with their filters.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TeamProfileRoutes {
    /** The routes each backend installed, for tests that keep sport profiles in it. */
    private static final Map<StandInBackend, TeamProfileRoutes> INSTALLED = new ConcurrentHashMap<>();
    /** Sport profile id to its fields (SportProfileData). */
    final Map<Integer, JsonObject> sportProfiles = new ConcurrentHashMap<>();
    /** Member id to the ids of the members it blocked. */
    private final Map<Integer, Set<Integer>> blocked = new ConcurrentHashMap<>();
    /** Video posts (ThreadDataItemRes), newest first; each keeps its owner's id in "userID". */
    private final List<JsonObject> videos = new CopyOnWriteArrayList<>();
    /** Post id to the ids of the members who like it. */
    private final Map<Integer, Set<Integer>> likes = new ConcurrentHashMap<>();
    /** School program videos registered (UploadVideosBody's fields). */
    private final List<JsonObject> schoolVideos = new CopyOnWriteArrayList<>();
    /** Member id to its academics (AcademicData). */
    private final Map<Integer, JsonObject> academics = new ConcurrentHashMap<>();
    /** Certified-stats reports (ReportsItem), each with its "athleteID". */
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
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
        backend.route("GET v2/users/{memID}/videos", routes::memberVideos);
        backend.route("POST v1/videos/upload-url", routes::videoUploadUrl);
        backend.route("PUT uploads/_temporary/{member}/{name}", routes::putUpload);
        backend.route("POST v1/videos/profile/upload", routes::profileVideo);
        backend.route("POST v1/videos/profile/add-by-url", routes::videoByUrl);
        backend.route("DELETE v1/videos/{postID}", routes::deleteVideo);
        backend.route("POST v1/videos/upload", routes::schoolVideo);
        backend.route("PUT v1/posts/{postID}/like", routes::likePost);
        backend.route("GET v1/users/{userID}/academics", routes::academicsOf);
        backend.route("POST v1/users/academics", routes::updateAcademics);
        backend.route("GET v1/reports", routes::reports);
        backend.route("GET v1/reports/filters", routes::reportFilters);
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
        // its team (SportProfileData.team) carries the school's name until the form names one
        if (organizationName != null && !organizationName.isEmpty()) {
            JsonObject team = new JsonObject();
            team.addProperty("name", organizationName);
            profile.add("team", team);
            profile.addProperty("teamID", id);
        }
        sportProfiles.put(id, profile);
        return id;
    }

    /** The fields kept for the sport profile with the given id, or null when none is kept. */
    public JsonObject sportProfile(int id) {
        return sportProfiles.get(id);
    }

    /** The sport profiles kept for the member, oldest first. */
    public List<JsonObject> sportProfilesOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        sportProfiles.values().stream().filter(profile -> profile.get("userID").getAsInt() == userId)
                .sorted(java.util.Comparator.comparingInt(profile -> profile.get("ID").getAsInt())).forEach(out::add);
        return out;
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

    /**
     * The stats of a sport profile as the stats tab reads them (SportProfileStatsParser reads the answer's top level):
     * its measurables ("stats") and links ("statsUrls").
     */
    private Object measureStats(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject profile = sportProfiles.get(ProfileRoutes.segment(call, 2));
        StandInBackend.Fields out = new StandInBackend.Fields(new JsonObject());
        out.top.add("stats", profile != null && profile.has("stats") ? profile.get("stats") : new JsonArray());
        out.top.add("statsUrls", profile != null && profile.has("statsURLs") ? profile.get("statsURLs") : new JsonArray());
        return out;
    }

    /** Adds a stats link (title, url) to a kept sport profile. */
    public void addStatsLink(int profileId, String title, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("title", title);
        link.addProperty("url", url);
        sportProfiles.get(profileId).getAsJsonArray("statsURLs").add(link);
    }

    /** Keeps the member's academics (AcademicData's fields), as a saved academics form leaves them. */
    public void keepAcademics(int memberId, JsonObject data) {
        academics.put(memberId, data);
    }

    /** The video posts kept now, newest first. */
    public List<JsonObject> videos() {
        return new ArrayList<>(videos);
    }

    /** The size in bytes of the file PUT under the given upload path ("_temporary/<member>/<name>"), or null. */
    public Integer uploadedSize(String path) {
        byte[] file = backend.uploads.get(path);
        return file == null ? null : file.length;
    }

    /** The school program videos registered. */
    public List<JsonObject> schoolVideos() {
        return new ArrayList<>(schoolVideos);
    }

    /** Keeps a video post of the member (its first attachment a video) and returns the post's id. */
    public int addVideo(int memberId, String title, String url) {
        int id = backend.ids.incrementAndGet();
        JsonObject post = new JsonObject();
        post.addProperty("ID", id);
        post.addProperty("userID", memberId);
        post.addProperty("createdBy", memberId);
        post.addProperty("post", title);
        post.addProperty("number_like", 0);
        post.addProperty("number_comment", 0);
        post.addProperty("liked", false);
        post.addProperty("createdAt", "01/01/2026 10:00:00");
        JsonArray attachs = new JsonArray();
        JsonObject attach = new JsonObject();
        attach.addProperty("ID", id);
        attach.addProperty("postID", id);
        attach.addProperty("type", "v");
        attach.addProperty("url", url);
        attach.addProperty("attachementURL", url);
        attach.addProperty("url_thumb", url);
        attach.addProperty("duration", "95");
        attach.addProperty("transcodingStatus", "done");
        attachs.add(attach);
        post.add("attachs", attachs);
        videos.add(0, post);
        return id;
    }

    /** Keeps a certified-stats report of the athlete (ReportsItem's fields) and returns its id. */
    public int addReport(int athleteId, int sportId, String eventName, String sponsorName, String technologyName,
                         String partnerName, String athleteName, int createdAt) {
        int id = backend.ids.incrementAndGet();
        JsonObject report = new JsonObject();
                report.addProperty("reportID", id);
        report.addProperty("athleteID", athleteId);
        report.addProperty("athleteName", athleteName);
        report.addProperty("sportID", sportId);
        report.addProperty("eventID", id);
        report.addProperty("eventName", eventName);
        report.addProperty("sponsorName", sponsorName);
        report.addProperty("technologyID", id);
        report.addProperty("technologyName", technologyName);
        report.addProperty("partnerID", id);
        report.addProperty("partnerName", partnerName);
        report.addProperty("createdAt", createdAt);
        report.add("athletePerformance", new JsonArray());
        reports.add(report);
        return id;
    }

    /** The academics kept for the member, or null. */
    public JsonObject academicsOf(int memberId) {
        return academics.get(memberId);
    }

    private Object memberVideos(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int member = ProfileRoutes.segment(call, 2);
        JsonArray out = new JsonArray();
        for (JsonObject video : videos) {
            if (video.get("userID").getAsInt() == member) {
                JsonObject copy = video.deepCopy();
                copy.addProperty("liked", likes.getOrDefault(copy.get("ID").getAsInt(), Set.of()).contains(caller.id));
                out.add(copy);
            }
        }
        return out;
    }

    /** An upload URL back at this server for the named file: form fields (checksum, fileType, name) or UploadUrlBody. */
    private Object videoUploadUrl(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> fields = fields(call);
        String name = fields.getOrDefault("name", "video.mp4");
        if (name.isEmpty()) {
            throw new StandInBackend.ApiError(422, "{\"success\":0,\"message\":\"The file name is required.\"}");
        }
        String path = "_temporary/" + caller.id + "/" + backend.ids.incrementAndGet() + "-" + name;
        JsonObject data = new JsonObject();
        data.addProperty("uploadURL", backend.baseUrl() + "uploads/" + path + "?signature=stand-in");
        data.addProperty("videoURI", path);
        return data;
    }

    private Object putUpload(StandInBackend.Call call, StandInBackend.User caller) {
        String[] segments = call.path.split("/");
        String path = segments[1] + "/" + segments[2] + "/" + segments[3];
        backend.uploads.put(path, call.bytes);
        return new JsonObject();
    }

    /** Registers an uploaded file (fileData, profileID, title) as the caller's profile video: code SV002. */
    private Object profileVideo(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> fields = fields(call);
        String file = fields.getOrDefault("fileData", "");
        if (!backend.uploads.containsKey(file)) {
            throw new StandInBackend.ApiError(422, "{\"success\":0,\"message\":\"The file was not uploaded.\"}");
        }
        addVideo(caller.id, fields.getOrDefault("title", ""), backend.baseUrl() + "uploads/" + file);
        StandInBackend.Fields out = new StandInBackend.Fields(new JsonObject());
        out.top.addProperty("code", "SV002");
        out.top.addProperty("message", "The video is being processed.");
        return out;
    }

    /** Adds a video by its link (profileID, url) to the caller's profile videos: code SV003. */
    private Object videoByUrl(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> fields = fields(call);
        String url = fields.getOrDefault("url", "");
        if (!url.startsWith("http")) {
            StandInBackend.Fields out = new StandInBackend.Fields(new JsonObject());
            out.top.addProperty("code", "EV003");
            out.top.addProperty("message", "The link is not a video link.");
            return out;
        }
        addVideo(caller.id, url, url);
        StandInBackend.Fields out = new StandInBackend.Fields(new JsonObject());
        out.top.addProperty("code", "SV003");
        out.top.addProperty("message", "The video was added.");
        return out;
    }

    private Object deleteVideo(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int id = ProfileRoutes.segment(call, 2);
        boolean removed = videos.removeIf(v -> v.get("ID").getAsInt() == id && v.get("userID").getAsInt() == caller.id);
        if (!removed) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such video.\"}");
        }
        return new JsonObject();
    }

    /** A school program video (UploadVideosBody: collegeID, sportID, gender, fileData, description). */
    private Object schoolVideo(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject body = backend.gson.fromJson(call.body, JsonObject.class);
        body.addProperty("createdBy", caller.id);
        schoolVideos.add(body);
        return new JsonObject();
    }

    /** Likes the post, or takes the like back when the caller already likes it (DataLikePost). */
    private Object likePost(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int id = ProfileRoutes.segment(call, 2);
        if (PostsRoutes.has(backend, id)) {
            // One like route serves both: a post kept by PostsRoutes (a feed post, a program's review) is liked there.
            return PostsRoutes.toggleLike(backend, id, caller);
        }
        Set<Integer> likers = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        boolean liked = likers.add(caller.id);
        if (!liked) {
            likers.remove(caller.id);
        }
        for (JsonObject video : videos) {
            if (video.get("ID").getAsInt() == id) {
                video.addProperty("number_like", likers.size());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("actionType", liked ? 1 : 0);
        data.addProperty("like_count", likers.size());
        data.addProperty("dislike_count", 0);
        return data;
    }

    /** The member's academics as AcademicsData ({academics: AcademicData}); an empty array when none are kept. */
    private Object academicsOf(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject kept = academics.get(ProfileRoutes.segment(call, 2));
        if (kept == null) {
            return new JsonArray();
        }
        JsonObject data = new JsonObject();
        data.add("academics", kept);
        return data;
    }

    /** Saves academics from the multipart fields (gpa, act, sat, their dates, isCandidate, file...) for the caller or userID. */
    private Object updateAcademics(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        Map<String, String> parts = multipart(call.body);
        int member = parts.containsKey("userID") ? Integer.parseInt(parts.get("userID")) : caller.id;
        JsonObject data = academics.getOrDefault(member, new JsonObject());
        // a picked file (part "file" or "fileGameAcademic") is kept with the uploads, and answered as its URL and name
        for (Map.Entry<String, Map.Entry<String, byte[]>> file : fileParts(call.bytes).entrySet()) {
            String path = "academics/" + member + "/" + file.getValue().getKey();
            backend.uploads.put(path, file.getValue().getValue());
            parts.put(file.getKey(), backend.baseUrl() + "uploads/" + path);
            parts.put(file.getKey().equals("file") ? "fileName" : "fileNameGameAcademic", file.getValue().getKey());
        }
        for (String key : new String[]{"gpa", "gpaUpdatedAt", "act", "actUpdatedAt", "sat", "satUpdatedAt", "file", "fileName",
            "fileGameAcademic", "fileNameGameAcademic"}) {
            if (parts.containsKey(key)) {
                data.addProperty(key, parts.get(key));
            }
        }
        if (parts.containsKey("isCandidate")) {
            data.addProperty("isCandidate", Integer.parseInt(parts.get("isCandidate")));
        }
        academics.put(member, data);
        StandInBackend.Fields out = new StandInBackend.Fields(data);
        out.top.addProperty("message", "Your academics were saved.");
        return out;
    }

    /** The athlete's reports (query athleteID, and an eventID, partnerID or technologyID filter) as ReportData. */
    private Object reports(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonArray out = new JsonArray();
        for (JsonObject report : reports) {
            boolean match = true;
            for (Map.Entry<String, String> q : call.query.entrySet()) {
                if (report.has(q.getKey()) && !q.getValue().isEmpty()
                    && !report.get(q.getKey()).getAsString().equals(q.getValue())) {
                    match = false;
                }
            }
            if (match) {
                out.add(report);
            }
        }
        JsonObject data = new JsonObject();
        data.add("reports", out);
        return data;
    }

    /** The events, partners and technologies of the athlete's reports (ReportFilterResponse.Data). */
    private Object reportFilters(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        String athlete = call.query.get("athleteID");
        JsonArray events = new JsonArray();
        JsonArray partners = new JsonArray();
        JsonArray technologies = new JsonArray();
        for (JsonObject report : reports) {
            if (athlete != null && !report.get("athleteID").getAsString().equals(athlete)) {
                continue;
            }
            events.add(option(report, "eventID", "eventName"));
            partners.add(option(report, "partnerID", "partnerName"));
            technologies.add(option(report, "technologyID", "technologyName"));
        }
        JsonObject data = new JsonObject();
        data.add("events", events);
        data.add("partners", partners);
        data.add("technologies", technologies);
        return data;
    }

    private static JsonObject option(JsonObject report, String idKey, String nameKey) {
        JsonObject item = new JsonObject();
        item.addProperty(idKey, report.get(idKey).getAsString());
        item.addProperty(nameKey, report.get(nameKey).getAsString());
        return item;
    }

    /** A form-encoded or JSON body's fields as strings. */
    private Map<String, String> fields(StandInBackend.Call call) {
        Map<String, String> out = new HashMap<>();
        String body = call.body == null ? "" : call.body.trim();
        if (body.startsWith("{")) {
            JsonObject json = backend.gson.fromJson(body, JsonObject.class);
            json.entrySet().forEach(e -> {
                if (!e.getValue().isJsonNull()) {
                    out.put(e.getKey(), e.getValue().getAsString());
                }
            });
            return out;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** The file parts of a multipart body by name: each one's file name and bytes. */
    private static Map<String, Map.Entry<String, byte[]>> fileParts(byte[] body) {
        Map<String, Map.Entry<String, byte[]>> out = new HashMap<>();
        // ISO-8859-1 keeps one char a byte, so a part's content turns back into its bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, Math.max(0, text.indexOf("\r\n")));
        for (String part : boundary.isEmpty() ? new String[0] : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int fileName = part.indexOf("filename=\"");
            if (headersEnd < 0 || fileName < 0 || fileName > headersEnd) {
                continue;
            }
            int name = part.indexOf("name=\"");
            // the part's content ends with the line break before the next boundary
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            out.put(part.substring(name + 6, part.indexOf('"', name + 6)), Map.entry(
                    part.substring(fileName + 10, part.indexOf('"', fileName + 10)), content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return out;
    }

    /** The text parts of a multipart body by name (file parts give their file name's content as read). */
    private static Map<String, String> multipart(String body) {
        Map<String, String> out = new HashMap<>();
        for (String part : body.split("--[^\\r\\n]*\\r\\n")) {
            int name = part.indexOf("name=\"");
            int headersEnd = part.indexOf("\r\n\r\n");
            if (name < 0 || headersEnd < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headersEnd + 4);
            int end = value.lastIndexOf("\r\n");
            out.put(key, end >= 0 ? value.substring(0, end) : value);
        }
        return out;
    }
}
