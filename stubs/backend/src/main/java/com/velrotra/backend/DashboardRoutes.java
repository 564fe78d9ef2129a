// Stand-in endpoints of the dashboard area: the news feed (the articles PostRoutes keeps, liked there), the
// athletes list with its filter options, fans of members, and the thread feed (posts written with v3/posts and kept by
// PostsRoutes, which also opens and likes them, listed newest first, public or from the members the caller is a fan
// of), posting a post's videos to the caller's profile videos (v3/me/videos), and the recruiting link's temporary
// token. Part of the stand-in backend (see StandInBackend); answers in the JSON shapes of the app's vo/response classes.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DashboardRoutes {
    private static final Map<StandInBackend, DashboardRoutes> INSTALLED = new ConcurrentHashMap<>();

    /** Member id to the ids of the users who are its fans. */
    final Map<Integer, Set<Integer>> fans = new ConcurrentHashMap<>();
    /** Post id to its attachments (AttachmentsThreadItem: type "v" for a video, youtubeId, hudlId, attachmentUrlHLS...). */
    private final Map<Integer, JsonArray> attachments = new ConcurrentHashMap<>();
    private StandInBackend backend;

    private DashboardRoutes() {
    }

    static void install(StandInBackend backend) {
        DashboardRoutes routes = new DashboardRoutes();
        routes.backend = backend;
        INSTALLED.put(backend, routes);
        String[][] athletes = {{"Ava", "Brooks", "TX", "Austin", "f", "17", "2023"}, {"Liam", "Carter", "CA", "Fresno", "m", "18", "2022"},
            {"Mia", "Diaz", "FL", "Tampa", "f", "16", "2024"}, {"Noah", "Evans", "OH", "Dayton", "m", "17", "2023"}};
        for (String[] a : athletes) {
            StandInBackend.User user = backend.addUser(a[0].toLowerCase() + "@athletes.example", "secret1", a[0], a[1], 1);
            user.profile.addProperty("state", a[2]);
            user.profile.addProperty("city", a[3]);
            user.profile.addProperty("gender", a[4]);
            user.profile.addProperty("age", Integer.parseInt(a[5]));
            user.profile.addProperty("classOf", a[6]);
        }
        for (int i = 1; i <= 12; i++) {
            PostRoutes.addNews(backend, "Signing day " + i, "Athletes of week " + i + " sign with their colleges.");
        }
        backend.route("GET v1/news", routes::listNews);
        backend.route("GET v1/lookup/athletesFilters", routes::athleteFilters);
        backend.route("GET v1/athletes", routes::listAthletes);
        backend.route("POST v1/users/{id}/fans", (call, caller) -> routes.setFan(call, caller, true));
        backend.route("DELETE v1/users/{id}/fans", (call, caller) -> routes.setFan(call, caller, false));
        backend.route("POST v3/posts", routes::writePost);
        backend.route("POST v3/me/videos", routes::postToProfile);
        backend.route("GET v3/posts", (call, caller) -> routes.listPosts(call, caller, false));
        backend.route("GET v3/following/posts", (call, caller) -> routes.listPosts(call, caller, true));
        backend.route("GET v1/users/temporary-token", routes::temporaryToken);
    }

    /** The dashboard data of the given backend. */
    public static DashboardRoutes of(StandInBackend backend) {
        return INSTALLED.get(backend);
    }

    /** Whether the fan is kept as a fan of the member. */
    public boolean isFan(StandInBackend.User fan, StandInBackend.User member) {
        return fans.getOrDefault(member.id, Set.of()).contains(fan.id);
    }

    /** Keeps the fan as a fan of the member. */
    public void addFan(StandInBackend.User fan, StandInBackend.User member) {
        fans.computeIfAbsent(member.id, id -> ConcurrentHashMap.newKeySet()).add(fan.id);
    }

    /** Keeps an attachment of a post (AttachmentsThreadItem's fields); the thread lists it with the post. */
    public void attach(int postId, JsonObject attachment) {
        attachments.computeIfAbsent(postId, id -> new JsonArray()).add(attachment);
    }

    /** A post's attachments kept here in the v1 posts' shape (AttachThreadItemRes: ID, type, url, attachementURL, url_thumb...). */
    JsonArray v1Attachments(int postId) {
        String[][] names = {{"id", "ID"}, {"type", "type"}, {"attachmentUrl", "attachementURL"}, {"attachmentUrl", "origUrl"},
            {"attachmentUrlHLS", "url"}, {"thumbnailUrl", "url_thumb"}, {"youtubeId", "youtubeID"}, {"hudlId", "hudlID"},
            {"origWidth", "origWidth"}, {"origHeight", "origHeight"}};
        JsonArray out = new JsonArray();
        for (JsonElement kept : attachments.getOrDefault(postId, new JsonArray())) {
            JsonObject attach = new JsonObject();
            for (String[] name : names) {
                if (kept.getAsJsonObject().has(name[0])) {
                    attach.add(name[1], kept.getAsJsonObject().get(name[0]));
                }
            }
            attach.addProperty("postID", postId);
            out.add(attach);
        }
        return out;
    }

    /** Stores the caller's post (UploadPostBody: content) with PostsRoutes; answers UploadPostResponse, the post itself without the envelope. */
    private Object writePost(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        JsonElement body = JsonParser.parseString(call.body == null || call.body.isEmpty() ? "{}" : call.body);
        JsonObject fields = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String content = fields.has("content") && !fields.get("content").isJsonNull() ? fields.get("content").getAsString() : "";
        // the post's hashtags are the #words of its text, as its hashtag list finds it
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern.compile("#(\\w+)").matcher(content).results().forEach(tag -> tags.add(tag.group(1)));
        int id = PostsRoutes.addPost(backend, user, content, tags, null);
        PostsRoutes.Post post = PostsRoutes.POSTS.get(backend).get(id);
        JsonArray answered = new JsonArray();
        if (fields.has("medias") && fields.get("medias").isJsonArray()) {
            for (JsonElement media : fields.getAsJsonArray("medias")) {
                // a video upload is served as its stream; a picture as itself. A media is the URL v3/uploads/tmp
                // handed out, or a name under uploads/.
                String url = media.getAsString().startsWith("http") ? media.getAsString()
                    : backend.baseUrl() + "uploads/" + media.getAsString();
                boolean video = media.getAsString().matches("(?i).*\\.(mp4|mov|m3u8)$");
                JsonObject attachment = new JsonObject();
                attachment.addProperty("id", backend.ids.incrementAndGet());
                attachment.addProperty("type", video ? "v" : "i");
                attachment.addProperty("attachmentUrl", url);
                attachment.addProperty("thumbnailUrl", url);
                if (video) {
                    attachment.addProperty("attachmentUrlHLS", url);
                }
                attach(post.id, attachment);
                // AttachmentsItem: the id the app may post to the member's profile (v3/me/videos)
                JsonObject item = new JsonObject();
                item.addProperty("id", attachment.get("id").getAsInt());
                item.addProperty("postId", post.id);
                item.addProperty("type", attachment.get("type").getAsString());
                item.addProperty("attachementURL", url);
                answered.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", post.id);
        data.addProperty("post", post.text);
        data.addProperty("createdAt", threadDate(post.createdAt));
        data.addProperty("createdBy", user.id);
        data.add("attachments", answered);
        return new StandInBackend.Raw(data);
    }

    /**
     * ThreadV3Response: data is a page (perPage rows) of ThreadDataItem, newest first, starting after the post whose id
     * searchAfter[] names (the app's cursor), else at page (from 1); meta carries searchAfter (the last id) and
     * searchTime. following keeps only posts of members the caller is a fan of.
     */
    private Object listPosts(StandInBackend.Call call, StandInBackend.User caller, boolean following) {
        int page = Math.max(1, parseInt(call.query.get("page"), 1));
        int perPage = parseInt(call.query.get("perPage"), 20);
        List<PostsRoutes.Post> shown = new ArrayList<>();
        for (PostsRoutes.Post post : PostsRoutes.POSTS.getOrDefault(backend, Map.of()).values()) {
            if (post.contest == null && (!following
                    || (caller != null && fans.getOrDefault(post.createdBy, Set.of()).contains(caller.id)))) {
                shown.add(post);
            }
        }
        shown.sort((a, b) -> Integer.compare(b.id, a.id));
        JsonArray data = new JsonArray();
        String lastId = null;
        int start = (page - 1) * perPage;
        String after = call.query.get("searchAfter[]");
        if (after != null && !after.isEmpty()) {
            int afterId = parseInt(after, 0);
            start = 0;
            while (start < shown.size() && shown.get(start).id >= afterId) {
                start++;
            }
        }
        for (int i = start; i < shown.size() && data.size() < perPage; i++) {
            PostsRoutes.Post post = shown.get(i);
            data.add(toJson(post, caller));
            lastId = String.valueOf(post.id);
        }
        JsonObject meta = new JsonObject();
        JsonArray searchAfter = new JsonArray();
        if (lastId != null) {
            searchAfter.add(lastId);
        }
        meta.add("searchAfter", searchAfter);
        meta.addProperty("searchTime", call.query.getOrDefault("searchTime", ""));
        JsonObject extra = new JsonObject();
        extra.add("meta", meta);
        return new StandInBackend.Page(data, extra);
    }

    private JsonObject toJson(PostsRoutes.Post post, StandInBackend.User caller) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("post", post.text);
        json.addProperty("createdAt", threadDate(post.createdAt));
        synchronized (post.likedBy) {
            json.addProperty("likesCount", post.likedBy.size());
            json.addProperty("liked", caller != null && post.likedBy.contains(caller.id));
        }
        synchronized (post.comments) {
            json.addProperty("commentsCount", post.comments.size());
        }
        json.addProperty("profileIsClickable", true);
        JsonArray hashtags = new JsonArray();
        post.hashtags.forEach(hashtags::add);
        json.add("hashtags", hashtags);
        json.add("attachments", attachments.getOrDefault(post.id, new JsonArray()).deepCopy());
        JsonObject user = new JsonObject();
        user.addProperty("id", post.createdBy);
        for (StandInBackend.User author : backend.usersByToken.values()) {
            if (author.id == post.createdBy) {
                user.addProperty("fullName", author.profile.get("firstName").getAsString() + " "
                    + author.profile.get("lastName").getAsString());
                if (author.profile.has("userTypeID")) {
                    user.add("userTypeId", author.profile.get("userTypeID"));
                    user.addProperty("userType", userTypeName(author.profile.get("userTypeID").getAsInt()));
                }
                break;
            }
        }
        user.addProperty("avatarUrl", "");
        user.addProperty("imFan", caller != null && fans.getOrDefault(post.createdBy, Set.of()).contains(caller.id));
        json.add("user", user);
        return json;
    }

    /** ThreadUser's userType: the name of the member's type (4 is the server's super user, shown as admin). */
    static String userTypeName(int userTypeId) {
        switch (userTypeId) {
            case 1: return "Athlete";
            case 2: return "Coach";
            case 3: return "Fan";
            case 4: return "Super user";
            case 5: return "Media";
            case 7: return "Partner";
            default: return "";
        }
    }

    /** The v3 thread's dates are yyyy-MM-dd HH:mm:ss (US/Pacific); PostsRoutes keeps MM/dd/yyyy HH:mm:ss. */
    private static String threadDate(String kept) {
        java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss", java.util.Locale.US);
        java.text.SimpleDateFormat out = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        try {
            return out.format(in.parse(kept));
        } catch (java.text.ParseException e) {
            return kept;
        }
    }

    /** NewsResponse: data is a page of DataNewsItemRes, newest first; lastKeyValue is the ID after which the next page starts. */
    private Object listNews(StandInBackend.Call call, StandInBackend.User caller) {
        int limit = parseInt(call.query.get("limit"), 10);
        String after = call.query.get("lastKeyValue");
        List<PostRoutes.News> news = new ArrayList<>(PostRoutes.NEWS.getOrDefault(backend, Map.of()).values());
        news.sort((a, b) -> Integer.compare(b.id, a.id));
        JsonArray page = new JsonArray();
        String lastKey = null;
        boolean started = after == null || after.isEmpty();
        for (PostRoutes.News item : news) {
            if (!started) {
                started = String.valueOf(item.id).equals(after);
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(toJson(item, caller));
            lastKey = String.valueOf(item.id);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("total", String.valueOf(news.size()));
        extra.addProperty("limit", limit);
        if (lastKey != null && page.size() == limit) {
            extra.addProperty("lastKeyValue", lastKey);
        }
        return new StandInBackend.Page(page, extra);
    }

    /** AthleteListFilterParamResponse's data: category name to {key: label}, and sportObjects. */
    private Object athleteFilters(StandInBackend.Call call, StandInBackend.User caller) {
        JsonObject data = new JsonObject();
        data.add("sports", labels("1", "Football", "2", "Basketball", "3", "Soccer"));
        data.add("levels", labels("1", "High school", "2", "College"));
        data.add("divisions", labels("1", "Division I", "2", "Division II"));
        data.add("genders", labels("male", "Male", "female", "Female"));
        data.add("min_age", labels("14", "14", "16", "16"));
        data.add("max_age", labels("18", "18", "22", "22"));
        data.add("states", labels("CA", "California", "FL", "Florida", "OH", "Ohio", "TX", "Texas"));
        JsonArray sports = new JsonArray();
        for (String[] sport : new String[][] {{"1", "Football"}, {"2", "Basketball"}, {"3", "Soccer"}}) {
            JsonObject json = new JsonObject();
            json.addProperty("ID", Integer.parseInt(sport[0]));
            json.addProperty("name", sport[1]);
            sports.add(json);
        }
        data.add("sportObjects", sports);
        return data;
    }

    /**
     * AthleteListResponse's data: the athletes (userTypeID 1) the server keeps, a page from offset of limit rows,
     * narrowed by state[] and gender when given; an athlete's age is that of the birthday kept (the seeded ones keep an age).
     */
    private Object listAthletes(StandInBackend.Call call, StandInBackend.User caller) {
        int offset = parseInt(call.query.get("offset"), 0);
        int limit = parseInt(call.query.get("limit"), 10);
        String state = call.query.get("state[]");
        String gender = call.query.get("gender");
        List<StandInBackend.User> athletes = new ArrayList<>();
        for (StandInBackend.User user : backend.usersByToken.values()) {
            JsonObject p = user.profile;
            if (p.has("userTypeID") && p.get("userTypeID").getAsInt() == 1
                && (state == null || state.isEmpty() || (p.has("state") && state.equals(p.get("state").getAsString())))
                && (gender == null || gender.isEmpty() || (p.has("gender") && gender.equals(p.get("gender").getAsString())))) {
                athletes.add(user);
            }
        }
        athletes.sort((a, b) -> Integer.compare(a.id, b.id));
        JsonArray page = new JsonArray();
        for (int i = offset; i < athletes.size() && page.size() < limit; i++) {
            StandInBackend.User user = athletes.get(i);
            JsonObject p = user.profile;
            JsonObject json = new JsonObject();
            json.addProperty("profileID", user.id);
            json.addProperty("userID", user.id);
            json.addProperty("avatarURL", "");
            json.addProperty("userName", p.get("firstName").getAsString() + " " + p.get("lastName").getAsString());
            json.addProperty("imFan", caller != null && fans.getOrDefault(user.id, Set.of()).contains(caller.id));
            for (String key : new String[] {"state", "city", "gender", "age", "classOf"}) {
                if (p.has(key)) {
                    json.add(key, p.get(key));
                }
            }
            // The sign-up keeps a birthday as year, month and day ("2008-3-9"), the sport profile's basic step as month,
            // day and year ("05/10/2005"); a profile edit may keep it empty.
            String[] d = p.has("birthday") ? p.get("birthday").getAsString().split("\\D+") : new String[0];
            if (d.length == 3) {
                boolean yearFirst = d[0].length() == 4;
                LocalDate born = LocalDate.of(Integer.parseInt(d[yearFirst ? 0 : 2]), Integer.parseInt(d[yearFirst ? 1 : 0]),
                        Integer.parseInt(d[yearFirst ? 2 : 1]));
                json.addProperty("age", Period.between(born, LocalDate.now()).getYears());
            }
            page.add(json);
        }
        return page;
    }

    /**
     * Adds the caller's own post videos (MeVideoBody: attachments, their ids) to the caller's profile videos kept by
     * TeamProfileRoutes; answered 204, as the app expects.
     */
    private Object postToProfile(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        for (JsonElement id : body.getAsJsonArray("attachments")) {
            for (Map.Entry<Integer, JsonArray> post : attachments.entrySet()) {
                PostsRoutes.Post kept = PostsRoutes.POSTS.getOrDefault(backend, Map.of()).get(post.getKey());
                for (JsonElement attachment : post.getValue()) {
                    JsonObject a = attachment.getAsJsonObject();
                    if (kept != null && kept.createdBy == user.id && a.has("id") && a.get("id").getAsInt() == id.getAsInt()
                            && "v".equals(a.get("type").getAsString())) {
                        TeamProfileRoutes.of(backend).addVideo(user.id, kept.text, a.get("attachmentUrl").getAsString());
                    }
                }
            }
        }
        return StandInBackend.NO_CONTENT;
    }

    /** The caller's short-lived token for the recruiting site (DataTempTokenResponse). */
    private Object temporaryToken(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        JsonObject data = new JsonObject();
        data.addProperty("token", "tmp-" + user.id + "-" + Integer.toHexString(user.token.hashCode()));
        return data;
    }

    /** Becomes (or stops being) a fan of a member: FanTeamMemResponse / UnFanTeamMemResponse. */
    private Object setFan(StandInBackend.Call call, StandInBackend.User caller, boolean fan) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        Set<Integer> of = fans.computeIfAbsent(idIn(call.path), id -> ConcurrentHashMap.newKeySet());
        if (fan) {
            of.add(user.id);
        } else {
            of.remove(user.id);
        }
        return new JsonArray();
    }

    private static JsonObject labels(String... keysAndLabels) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            json.addProperty(keysAndLabels[i], keysAndLabels[i + 1]);
        }
        return json;
    }

    private static JsonObject toJson(PostRoutes.News item, StandInBackend.User caller) {
        JsonObject json = new JsonObject();
        json.addProperty("ID", String.valueOf(item.id));
        json.addProperty("title", item.title);
        json.addProperty("content", item.content);
        json.addProperty("createdAt", item.createdAt);
        json.addProperty("published", item.createdAt);
        synchronized (item.likedBy) {
            json.addProperty("number_like", item.likedBy.size());
            json.addProperty("liked", caller != null && item.likedBy.contains(caller.id));
        }
        json.addProperty("number_dislike", 0);
        synchronized (item.comments) {
            json.addProperty("number_comment", item.comments.size());
        }
        json.add("hashtags", new JsonArray());
        json.add("attachs", new JsonArray());
        return json;
    }

    /** The number in a path such as v1/news/7/like. */
    static int idIn(String path) throws StandInBackend.ApiError {
        for (String part : path.split("/")) {
            if (part.matches("\\d+")) {
                return Integer.parseInt(part);
            }
        }
        throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"No id in the path.\"}");
    }

    static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
