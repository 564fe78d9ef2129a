/*
 * Keeps news articles per backend in the static NEWS map and serves them through the routes that
 * install registers: reading an article with the caller's like and follow state, listing its
 * comments newest first from an offset, posting a form-encoded comment, deleting one's own
 * comment, toggling a like, and following or unfollowing. Each route first requires a signed-in
 * caller, then resolves the article from the third path segment and answers 404 when there is
 * none. The static helpers addNews, addNewsComment, isLikedBy and isFollowedBy seed and read the
 * same state the routes change, but they index NEWS without checks, so the backend and article
 * must already exist. Article and comment IDs both come from the backend's shared ids counter. The
 * comment list route and the unfollow route are each registered twice, with and without a trailing
 * space in the path.
 */
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * News articles (read, like, follow, comment) as the app's vo/ shapes: DetailNewsResponse, CommentNewsResponse,
 * PostCommentNewsResponse, DeleteCommentNewsResponse, LikeNewsResponse, Follow/UnfollowNewsResponse.
 */
public final class PostRoutes {

    /** One article and what members did with it. */
    public static final class News {
        public final int id;
        public final String title;
        public final String content;
        final String createdAt;
        final Set<Integer> likedBy = new HashSet<>();
        final Set<Integer> followedBy = new HashSet<>();
        /** Oldest first. */
        final List<JsonObject> comments = new ArrayList<>();

        News(int id, String title, String content, String createdAt) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    static final Map<StandInBackend, Map<Integer, News>> NEWS = new ConcurrentHashMap<>();

    private PostRoutes() {
    }

    /** Keeps an article on this backend and hands back its id. */
    public static int addNews(StandInBackend backend, String title, String content) {
        int id = backend.ids.incrementAndGet();
        NEWS.computeIfAbsent(backend, b -> new ConcurrentHashMap<>()).put(id, new News(id, title, content, now()));
        return id;
    }

    /** Keeps a comment by a member on an article and hands back its id. */
    public static int addNewsComment(StandInBackend backend, int newsId, StandInBackend.User author, String text) {
        News news = NEWS.get(backend).get(newsId);
        int commentId = backend.ids.incrementAndGet();
        JsonObject stored = new JsonObject();
        stored.addProperty("ID", commentId);
        stored.addProperty("content", text);
        stored.addProperty("author", author.profile.get("firstName").getAsString() + " "
                + author.profile.get("lastName").getAsString());
        stored.addProperty("avatarURL", "");
        stored.addProperty("createdAt", now());
        stored.addProperty("createdBy", author.id);
        synchronized (news.comments) {
            news.comments.add(stored);
        }
        return commentId;
    }

    /** Whether a member likes, or follows, an article now. */
    public static boolean isLikedBy(StandInBackend backend, int newsId, StandInBackend.User member) {
        return NEWS.get(backend).get(newsId).likedBy.contains(member.id);
    }

    public static boolean isFollowedBy(StandInBackend backend, int newsId, StandInBackend.User member) {
        return NEWS.get(backend).get(newsId).followedBy.contains(member.id);
    }

    static void install(StandInBackend backend) {
        backend.route("GET v1/news/{newsID}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            News news = news(backend, call, 2);
            JsonObject data = new JsonObject();
            data.addProperty("title", news.title);
            data.addProperty("content", news.content);
            data.addProperty("createdAt", news.createdAt);
            data.addProperty("numberLike", String.valueOf(news.likedBy.size()));
            data.addProperty("isFollowed", news.followedBy.contains(user.id));
            data.addProperty("liked", news.likedBy.contains(user.id));
            data.add("attachs", new JsonArray());
            return data;
        });
        // The app's path ends in a space ("comments "); the request path keeps it.
        for (String path : new String[] {"GET v1/news/{newsID}/comments ", "GET v1/news/{newsID}/comments"}) {
            backend.route(path, (call, caller) -> {
                StandInBackend.requireUser(caller);
                News news = news(backend, call, 2);
                List<JsonObject> newestFirst = new ArrayList<>(news.comments);
                java.util.Collections.reverse(newestFirst);
                int from = intOr(call.query.get("from"), 0);
                int limit = intOr(call.query.get("limit"), newestFirst.size());
                JsonArray page = new JsonArray();
                for (int i = from; i < newestFirst.size() && i < from + limit; i++) {
                    page.add(newestFirst.get(i));
                }
                StandInBackend.Fields answer = new StandInBackend.Fields(page);
                answer.top.addProperty("total", news.comments.size());
                return answer;
            });
        }
        backend.route("POST v1/news/{newsID}/comment", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            News news = news(backend, call, 2);
            String text = form(call.body, "comment");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"The comment is empty.\"}");
            }
            int commentId = backend.ids.incrementAndGet();
            String author = user.profile.get("firstName").getAsString() + " " + user.profile.get("lastName").getAsString();
            JsonObject stored = new JsonObject();
            stored.addProperty("ID", commentId);
            stored.addProperty("content", text);
            stored.addProperty("author", author);
            stored.addProperty("avatarURL", "");
            stored.addProperty("createdAt", now());
            stored.addProperty("createdBy", user.id);
            synchronized (news.comments) {
                news.comments.add(stored);
            }
            JsonObject data = new JsonObject();
            data.addProperty("commentID", commentId);
            data.addProperty("comment", text);
            data.addProperty("author", author);
            data.addProperty("avatarURL", "");
            data.addProperty("createdAt", stored.get("createdAt").getAsString());
            data.addProperty("createdBy", user.id);
            return data;
        });
        backend.route("DELETE v1/news/{newsID}/comments/{commentID}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            News news = news(backend, call, 2);
            int commentId = intOr(call.path.split("/")[4], -1);
            synchronized (news.comments) {
                JsonObject found = null;
                for (JsonObject comment : news.comments) {
                    if (comment.get("ID").getAsInt() == commentId) {
                        found = comment;
                    }
                }
                if (found == null) {
                    throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such comment.\"}");
                }
                if (found.get("createdBy").getAsInt() != user.id) {
                    throw new StandInBackend.ApiError(403, "{\"success\":0,\"message\":\"Only the author may delete a comment.\"}");
                }
                news.comments.remove(found);
            }
            StandInBackend.Fields answer = new StandInBackend.Fields(null);
            answer.top.addProperty("code", "SC103");
            return answer;
        });
        // A like toggles: the first tap likes, the next one takes the like back.
        backend.route("PUT v1/news/{newsID}/like", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            News news = news(backend, call, 2);
            synchronized (news.likedBy) {
                if (!news.likedBy.remove(user.id)) {
                    news.likedBy.add(user.id);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("actionType", news.likedBy.contains(user.id) ? 1 : 0);
            data.addProperty("like_count", news.likedBy.size());
            data.addProperty("dislike_count", 0);
            return data;
        });
        backend.route("PUT v1/news/{newsID}/follow", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            news(backend, call, 2).followedBy.add(user.id);
            return null;
        });
        for (String path : new String[] {"PUT v1/news/{newsID}/unfollow ", "PUT v1/news/{newsID}/unfollow"}) {
            backend.route(path, (call, caller) -> {
                StandInBackend.User user = StandInBackend.requireUser(caller);
                news(backend, call, 2).followedBy.remove(user.id);
                return null;
            });
        }
    }

    private static News news(StandInBackend backend, StandInBackend.Call call, int idSegment) throws StandInBackend.ApiError {
        int id = intOr(call.path.split("/")[idSegment].trim(), -1);
        News news = NEWS.getOrDefault(backend, Map.of()).get(id);
        if (news == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such news.\"}");
        }
        return news;
    }

    private static int intOr(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String form(String body, String name) {
        if (body == null) {
            return null;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The app reads dates as MM/dd/yyyy HH:mm:ss in US/Pacific. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("US/Pacific"));
        return format.format(new Date());
    }
}
