// Stand-in endpoints of the dashboard area (issue 6): the news feed and its likes, the athletes list with its filter
// options, fans of members, and the thread feed (posts written with v3/posts, listed newest first, public or from the
// members the caller is a fan of) with their likes, and the recruiting link's temporary token. Part of the stand-in backend
// (see StandInBackend); answers in the JSON shapes of the app's vo/response classes.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DashboardRoutes {
    /** One news article the server keeps; likes are kept per user. */
    static final class News {
        final int id;
        final String title;
        final String content;
        final String createdAt;
        final Set<Integer> likedBy = ConcurrentHashMap.newKeySet();

        News(int id, String title, String content, String createdAt) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    /** One post of the thread feed. */
    static final class Post {
        final int id;
        final int authorId;
        final String content;
        final String createdAt;
        final Set<Integer> likedBy = ConcurrentHashMap.newKeySet();
        /** The post's media (AttachmentsThreadItem), from the uploaded files named in UploadPostBody's medias. */
        final JsonArray attachments = new JsonArray();

        Post(int id, int authorId, String content, String createdAt) {
            this.id = id;
            this.authorId = authorId;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    /** Newest first. */
    final List<News> news = new ArrayList<>();
    /** Thread posts, newest first. */
    final List<Post> posts = new ArrayList<>();
    /** Member id to the ids of the users who are its fans. */
    final Map<Integer, Set<Integer>> fans = new ConcurrentHashMap<>();
    private StandInBackend backend;

    private DashboardRoutes() {
    }

    static void install(StandInBackend backend) {
        DashboardRoutes routes = new DashboardRoutes();
        routes.backend = backend;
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
            routes.news.add(0, new News(i, "Signing day " + i, "Athletes of week " + i + " sign with their colleges.",
                String.format("2021-03-%02d 10:00:00", i)));
        }
        backend.route("GET v1/news", routes::listNews);
        backend.route("PUT v1/news/{id}/like", routes::likeNews);
        backend.route("GET v1/lookup/athletesFilters", routes::athleteFilters);
        backend.route("GET v1/athletes", routes::listAthletes);
        backend.route("POST v1/users/{id}/fans", (call, caller) -> routes.setFan(call, caller, true));
        backend.route("DELETE v1/users/{id}/fans", (call, caller) -> routes.setFan(call, caller, false));
        backend.route("POST v3/posts", routes::writePost);
        backend.route("GET v3/posts", (call, caller) -> routes.listPosts(call, caller, false));
        backend.route("GET v3/following/posts", (call, caller) -> routes.listPosts(call, caller, true));
        backend.route("PUT v1/posts/{id}/like", routes::likePost);
        backend.route("GET v1/users/temporary-token", routes::temporaryToken);
    }

    /** Stores the caller's post (UploadPostBody: content); answers UploadPostResponse's data. */
    private Object writePost(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        JsonElement body = JsonParser.parseString(call.body == null || call.body.isEmpty() ? "{}" : call.body);
        JsonObject fields = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String content = fields.has("content") && !fields.get("content").isJsonNull() ? fields.get("content").getAsString() : "";
        Post post;
        synchronized (posts) {
            post = new Post(posts.size() + 1, user.id, content, java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            posts.add(0, post);
        }
        if (fields.has("medias") && fields.get("medias").isJsonArray()) {
            for (JsonElement media : fields.getAsJsonArray("medias")) {
                // a video upload is served as its stream; a picture as itself
                String url = backend.baseUrl() + "uploads/" + media.getAsString();
                boolean video = media.getAsString().matches("(?i).*\\.(mp4|mov|m3u8)$");
                JsonObject attachment = new JsonObject();
                attachment.addProperty("type", video ? "v" : "i");
                attachment.addProperty("attachmentUrl", url);
                attachment.addProperty("thumbnailUrl", url);
                if (video) {
                    attachment.addProperty("attachmentUrlHLS", url);
                }
                post.attachments.add(attachment);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", post.id);
        data.addProperty("post", post.content);
        data.addProperty("createdAt", post.createdAt);
        data.add("attachments", new JsonArray());
        return data;
    }

    /**
     * ThreadV3Response: data is a page (page from 1, perPage rows) of ThreadDataItem, newest first; meta carries
     * searchAfter (the last id) and searchTime. following keeps only posts of members the caller is a fan of.
     */
    private Object listPosts(StandInBackend.Call call, StandInBackend.User caller, boolean following) {
        int page = Math.max(1, parseInt(call.query.get("page"), 1));
        int perPage = parseInt(call.query.get("perPage"), 20);
        List<Post> shown = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts) {
                if (!following || (caller != null && fans.getOrDefault(post.authorId, Set.of()).contains(caller.id))) {
                    shown.add(post);
                }
            }
        }
        JsonArray data = new JsonArray();
        String lastId = null;
        for (int i = (page - 1) * perPage; i < shown.size() && data.size() < perPage; i++) {
            Post post = shown.get(i);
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

    private JsonObject toJson(Post post, StandInBackend.User caller) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("post", post.content);
        json.addProperty("createdAt", post.createdAt);
        json.addProperty("likesCount", post.likedBy.size());
        json.addProperty("commentsCount", 0);
        json.addProperty("liked", caller != null && post.likedBy.contains(caller.id));
        json.addProperty("profileIsClickable", true);
        json.add("hashtags", new JsonArray());
        json.add("attachments", post.attachments);
        JsonObject user = new JsonObject();
        user.addProperty("id", post.authorId);
        for (StandInBackend.User author : backend.usersByToken.values()) {
            if (author.id == post.authorId) {
                user.addProperty("fullName", author.profile.get("firstName").getAsString() + " "
                    + author.profile.get("lastName").getAsString());
                if (author.profile.has("userTypeID")) {
                    user.add("userTypeId", author.profile.get("userTypeID"));
                }
                break;
            }
        }
        user.addProperty("avatarUrl", "");
        user.addProperty("imFan", caller != null && fans.getOrDefault(post.authorId, Set.of()).contains(caller.id));
        json.add("user", user);
        return json;
    }

    /** NewsResponse: data is a page of DataNewsItemRes; lastKeyValue is the ID after which the next page starts. */
    private Object listNews(StandInBackend.Call call, StandInBackend.User caller) {
        int limit = parseInt(call.query.get("limit"), 10);
        String after = call.query.get("lastKeyValue");
        JsonArray page = new JsonArray();
        String lastKey = null;
        boolean started = after == null || after.isEmpty();
        int total;
        synchronized (news) {
            total = news.size();
            for (News item : news) {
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
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("total", String.valueOf(total));
        extra.addProperty("limit", limit);
        if (lastKey != null && page.size() == limit) {
            extra.addProperty("lastKeyValue", lastKey);
        }
        return new StandInBackend.Page(page, extra);
    }

    /** Toggles the caller's like; answers LikeNewsResponse's data (DataLikePost). */
    private Object likeNews(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        News item = findNews(idIn(call.path));
        boolean liked = item.likedBy.add(user.id);
        if (!liked) {
            item.likedBy.remove(user.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("actionType", liked ? 1 : 0);
        data.addProperty("like_count", item.likedBy.size());
        data.addProperty("dislike_count", 0);
        return data;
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
     * narrowed by state[] when given.
     */
    private Object listAthletes(StandInBackend.Call call, StandInBackend.User caller) {
        int offset = parseInt(call.query.get("offset"), 0);
        int limit = parseInt(call.query.get("limit"), 10);
        String state = call.query.get("state[]");
        List<StandInBackend.User> athletes = new ArrayList<>();
        for (StandInBackend.User user : backend.usersByToken.values()) {
            JsonObject p = user.profile;
            if (p.has("userTypeID") && p.get("userTypeID").getAsInt() == 1
                && (state == null || state.isEmpty() || (p.has("state") && state.equals(p.get("state").getAsString())))) {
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
            page.add(json);
        }
        return page;
    }

    /** Becomes (or stops being) a fan of a member: FanTeamMemResponse / UnFanTeamMemResponse. */
    /** Likes the post for the caller, or takes the like back if it was liked; LikePostResponse's data. */
    private Object likePost(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        int id = idIn(call.path);
        Post post = null;
        synchronized (posts) {
            for (Post candidate : posts) {
                if (candidate.id == id) {
                    post = candidate;
                }
            }
        }
        if (post == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such post.\"}");
        }
        boolean liked = post.likedBy.add(user.id);
        if (!liked) {
            post.likedBy.remove(user.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("actionType", liked ? 1 : 0);
        data.addProperty("like_count", post.likedBy.size());
        data.addProperty("dislike_count", 0);
        return data;
    }

    /** The caller's short-lived token for the recruiting site (DataTempTokenResponse). */
    private Object temporaryToken(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        JsonObject data = new JsonObject();
        data.addProperty("token", "tmp-" + user.id + "-" + Integer.toHexString(user.token.hashCode()));
        return data;
    }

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

    private News findNews(int id) throws StandInBackend.ApiError {
        synchronized (news) {
            for (News item : news) {
                if (item.id == id) {
                    return item;
                }
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such news.\"}");
    }

    private static JsonObject toJson(News item, StandInBackend.User caller) {
        JsonObject json = new JsonObject();
        json.addProperty("ID", String.valueOf(item.id));
        json.addProperty("title", item.title);
        json.addProperty("content", item.content);
        json.addProperty("createdAt", item.createdAt);
        json.addProperty("published", item.createdAt);
        json.addProperty("number_like", item.likedBy.size());
        json.addProperty("number_dislike", 0);
        json.addProperty("number_comment", 0);
        json.addProperty("liked", caller != null && item.likedBy.contains(caller.id));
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
