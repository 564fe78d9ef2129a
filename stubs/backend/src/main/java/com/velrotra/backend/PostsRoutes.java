package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posts of the feed: one post with its comments, likes, follows and flags; the posts of a hashtag, of a
 * member, the posts I follow, top trending posts and hashtags, and the picture and video contests, in the app's vo/
 * shapes (DetailPostResponse, CommentPostResponse, PostCommentResponseV3, LikePostResponse, HashTagResponse,
 * PostOfMemResponse, PostIFollowResponse, TopTrending*Response, ThreadResponse).
 */
public final class PostsRoutes {

    /** One post and what members did with it. */
    public static final class Post {
        public final int id;
        public final int createdBy;
        public final String text;
        public final List<String> hashtags;
        /** "p" for a picture-contest entry, "v" for a video one, "r" for a program's review (SchoolRoutes), null for a plain post. */
        final String contest;
        final String createdAt;
        final Set<Integer> likedBy = new HashSet<>();
        final Set<Integer> followedBy = new HashSet<>();
        final Set<Integer> flaggedBy = new HashSet<>();
        /** Oldest first. */
        final List<JsonObject> comments = new ArrayList<>();
        /** By comment id: the members who like it, and who flagged it. */
        final Map<Integer, Set<Integer>> commentLikedBy = new ConcurrentHashMap<>();
        final Map<Integer, Set<Integer>> commentFlaggedBy = new ConcurrentHashMap<>();

        Post(int id, int createdBy, String text, List<String> hashtags, String contest, String createdAt) {
            this.id = id;
            this.createdBy = createdBy;
            this.text = text;
            this.hashtags = hashtags;
            this.contest = contest;
            this.createdAt = createdAt;
        }
    }

    static final Map<StandInBackend, Map<Integer, Post>> POSTS = new ConcurrentHashMap<>();

    private PostsRoutes() {
    }

    /** Keeps a post by a member on this backend and hands back its id; contest is null, "p" or "v". */
    public static int addPost(StandInBackend backend, StandInBackend.User author, String text, List<String> hashtags,
            String contest) {
        int id = backend.ids.incrementAndGet();
        POSTS.computeIfAbsent(backend, b -> new ConcurrentHashMap<>())
                .put(id, new Post(id, author.id, text, hashtags, contest, now()));
        return id;
    }

    /** Keeps a comment by a member on a post and hands back its id. */
    public static int addComment(StandInBackend backend, int postId, StandInBackend.User author, String text) {
        Post post = POSTS.get(backend).get(postId);
        int commentId = backend.ids.incrementAndGet();
        JsonObject stored = comment(commentId, author, text);
        synchronized (post.comments) {
            post.comments.add(stored);
        }
        return commentId;
    }

    /** Keeps a member's like of a post, as the like route does. */
    public static void like(StandInBackend backend, int postId, StandInBackend.User member) {
        POSTS.get(backend).get(postId).likedBy.add(member.id);
    }

    /** Keeps a member's like of a comment of a post, as the comment like route does. */
    public static void likeComment(StandInBackend backend, int postId, int commentId, StandInBackend.User member) {
        members(POSTS.get(backend).get(postId).commentLikedBy, commentId).add(member.id);
    }

    /** Keeps a member following a post, as the follow route does. */
    public static void follow(StandInBackend backend, int postId, StandInBackend.User member) {
        POSTS.get(backend).get(postId).followedBy.add(member.id);
    }

    /** Whether a member has flagged a post now. */
    public static boolean isFlaggedBy(StandInBackend backend, int postId, StandInBackend.User member) {
        return POSTS.get(backend).get(postId).flaggedBy.contains(member.id);
    }

    /** Whether a member is following a post now. */
    public static boolean isFollowedBy(StandInBackend backend, int postId, StandInBackend.User member) {
        return POSTS.get(backend).get(postId).followedBy.contains(member.id);
    }

    /** Whether a member likes a comment of a post now. */
    public static boolean likesComment(StandInBackend backend, int postId, int commentId, StandInBackend.User member) {
        return POSTS.get(backend).get(postId).commentLikedBy.getOrDefault(commentId, Set.of()).contains(member.id);
    }

    /** Whether a member has flagged a comment of a post now. */
    public static boolean flaggedComment(StandInBackend backend, int postId, int commentId, StandInBackend.User member) {
        return POSTS.get(backend).get(postId).commentFlaggedBy.getOrDefault(commentId, Set.of()).contains(member.id);
    }

    /** Whether a member likes a post now. */
    public static boolean isLikedBy(StandInBackend backend, int postId, StandInBackend.User member) {
        return POSTS.get(backend).get(postId).likedBy.contains(member.id);
    }

    /** A comment as the post's comment list hands it out (CommentPostResponse's items). */
    private static JsonObject comment(int commentId, StandInBackend.User user, String text) {
        String author = user.profile.get("firstName").getAsString() + " " + user.profile.get("lastName").getAsString();
        JsonObject stored = new JsonObject();
        stored.addProperty("ID", commentId);
        stored.addProperty("post", text);
        stored.addProperty("author", author);
        stored.addProperty("avatarURL", "");
        stored.addProperty("createdAt", now());
        stored.addProperty("createdBy", user.id);
        stored.addProperty("isFlagged", 0);
        stored.addProperty("likesCount", 0);
        stored.add("replies", new JsonArray());
        return stored;
    }

    static void install(StandInBackend backend) {
        backend.route("GET v1/posts/{postID}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            return postJson(backend, post(backend, call, 2), user);
        });
        backend.route("DELETE v1/posts/{postID}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            Post post = post(backend, call, 2);
            if (post.createdBy != user.id) {
                throw new StandInBackend.ApiError(403, "{\"success\":0,\"message\":\"Only the author may delete a post.\"}");
            }
            POSTS.get(backend).remove(post.id);
            SchoolRoutes.of(backend).reviews.removeIf(review -> review.get("ID").getAsInt() == post.id);
            return new JsonObject();
        });
        backend.route("PUT v1/posts/{postID}/follow", (call, caller) -> {
            post(backend, call, 2).followedBy.add(StandInBackend.requireUser(caller).id);
            return new JsonObject();
        });
        backend.route("PUT v1/posts/{postID}/unfollow", (call, caller) -> {
            post(backend, call, 2).followedBy.remove(StandInBackend.requireUser(caller).id);
            return new JsonObject();
        });
        backend.route("PUT v1/posts/{postID}/flag", (call, caller) -> {
            post(backend, call, 2).flaggedBy.add(StandInBackend.requireUser(caller).id);
            return new JsonObject();
        });
        backend.route("PUT v1/posts/{postID}/unflag", (call, caller) -> {
            post(backend, call, 2).flaggedBy.remove(StandInBackend.requireUser(caller).id);
            return new JsonObject();
        });
        // A comment's flag (FlagCommentResponse: the envelope's success).
        backend.route("PUT v1/posts/{postID}/comments/{commentID}/flag", (call, caller) -> {
            int member = StandInBackend.requireUser(caller).id;
            Post post = post(backend, call, 2);
            members(post.commentFlaggedBy, commentOf(post, intOr(call.path.split("/")[4], -1))).add(member);
            return new JsonObject();
        });
        backend.route("PUT v1/posts/{postID}/comments/{commentID}/unflag", (call, caller) -> {
            int member = StandInBackend.requireUser(caller).id;
            Post post = post(backend, call, 2);
            members(post.commentFlaggedBy, commentOf(post, intOr(call.path.split("/")[4], -1))).remove(member);
            return new JsonObject();
        });
        // A comment's like: reaction 1 likes it, 0 takes the like back; the app reads no body.
        backend.route("POST v3/comments/{commentId}/likes", (call, caller) -> {
            int member = StandInBackend.requireUser(caller).id;
            int commentId = intOr(call.path.split("/")[2], -1);
            Post post = null;
            for (Post kept : POSTS.getOrDefault(backend, Map.of()).values()) {
                if (hasComment(kept, commentId)) {
                    post = kept;
                }
            }
            if (post == null) {
                throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such comment.\"}");
            }
            JsonObject body = call.body == null || call.body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(call.body).getAsJsonObject();
            Set<Integer> likers = members(post.commentLikedBy, commentId);
            if (body.has("reaction") && body.get("reaction").getAsInt() == 1) {
                likers.add(member);
            } else {
                likers.remove(member);
            }
            return StandInBackend.NO_CONTENT;
        });
        backend.route("GET v1/posts/{postID}/comments", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            Post post = post(backend, call, 2);
            List<JsonObject> newestFirst;
            synchronized (post.comments) {
                newestFirst = new ArrayList<>(post.comments);
            }
            Collections.reverse(newestFirst);
            int limit = intOr(call.query.get("limit"), newestFirst.size());
            JsonArray page = new JsonArray();
            for (int i = 0; i < newestFirst.size() && i < limit; i++) {
                JsonObject comment = newestFirst.get(i).deepCopy();
                List<JsonElement> withReplies = new ArrayList<>(List.of(comment));
                comment.getAsJsonArray("replies").forEach(withReplies::add);
                for (JsonElement each : withReplies) {
                    int commentId = each.getAsJsonObject().get("ID").getAsInt();
                    Set<Integer> likers = post.commentLikedBy.getOrDefault(commentId, Set.of());
                    each.getAsJsonObject().addProperty("liked", likers.contains(user.id) ? 1 : 0);
                    each.getAsJsonObject().addProperty("likesCount", likers.size());
                    each.getAsJsonObject().addProperty("isFlagged",
                            post.commentFlaggedBy.getOrDefault(commentId, Set.of()).contains(user.id) ? 1 : 0);
                }
                page.add(comment);
            }
            StandInBackend.Fields answer = new StandInBackend.Fields(page);
            answer.top.addProperty("total", String.valueOf(newestFirst.size()));
            answer.top.addProperty("totalComments", newestFirst.size());
            return answer;
        });
        backend.route("POST v3/posts/{postID}/comments", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            Post post = post(backend, call, 2);
            JsonObject body = call.body == null || call.body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(call.body).getAsJsonObject();
            String text = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
            if (text.trim().isEmpty()) {
                throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"The comment is empty.\"}");
            }
            int commentId = backend.ids.incrementAndGet();
            JsonObject stored = comment(commentId, user, text);
            String author = stored.get("author").getAsString();
            // The mentions as the app sent them ({entity: {id, type}, offset, length}) are kept and handed back.
            JsonArray mentions = body.has("mentions") && body.get("mentions").isJsonArray()
                    ? body.getAsJsonArray("mentions") : new JsonArray();
            stored.add("mentions", mentions);
            // A reply (commentId: the comment it answers) is kept in that comment's replies.
            synchronized (post.comments) {
                JsonObject parent = body.has("commentId") && !body.get("commentId").isJsonNull()
                        ? find(post, body.get("commentId").getAsInt()) : null;
                if (parent != null) {
                    parent.getAsJsonArray("replies").add(stored);
                } else {
                    post.comments.add(stored);
                }
            }
            // PostCommentResponseV3 reads its fields at the top level.
            StandInBackend.Fields answer = new StandInBackend.Fields(null);
            answer.top.addProperty("id", commentId);
            answer.top.addProperty("post", text);
            answer.top.addProperty("author", author);
            answer.top.addProperty("avatarURL", "");
            answer.top.addProperty("createdAt", stored.get("createdAt").getAsString());
            answer.top.addProperty("createdBy", user.id);
            answer.top.addProperty("profileIsClickable", true);
            answer.top.add("mentions", mentions);
            return answer;
        });
        backend.route("DELETE v1/posts/{postID}/comments/{commentID}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            Post post = post(backend, call, 2);
            int commentId = intOr(call.path.split("/")[4], -1);
            synchronized (post.comments) {
                JsonObject found = find(post, commentId);
                if (found == null) {
                    throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such comment.\"}");
                }
                if (found.get("createdBy").getAsInt() != user.id) {
                    throw new StandInBackend.ApiError(403, "{\"success\":0,\"message\":\"Only the author may delete a comment.\"}");
                }
                if (!post.comments.remove(found)) {
                    post.comments.forEach(comment -> comment.getAsJsonArray("replies").remove(found));
                }
            }
            // DeleteCommentResponse: code SC103 tells the app the comment is gone.
            StandInBackend.Fields answer = new StandInBackend.Fields(null);
            answer.top.addProperty("code", "SC103");
            return answer;
        });
        // The posts of one hashtag, newest first (HashTagResponse and, as a Call, ThreadResponse).
        backend.route("GET v1/hashtags/{hashtag}", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            String tag = call.path.split("/")[2].replace("#", "");
            return list(backend, user, p -> p.hashtags.contains(tag), call);
        });
        backend.route("GET v1/users/{userID}/posts", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            int owner = intOr(call.path.split("/")[2], -1);
            return list(backend, user, p -> p.createdBy == owner, call);
        });
        backend.route("GET v1/posts/my-follow", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            return list(backend, user, p -> p.followedBy.contains(user.id), call);
        });
        backend.route("GET v1/contest/photos", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            return list(backend, user, p -> "p".equals(p.contest), call);
        });
        backend.route("GET v1/contest/videos", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            return list(backend, user, p -> "v".equals(p.contest), call);
        });
        // Most liked first.
        backend.route("GET v1/threads/trending", (call, caller) -> {
            StandInBackend.requireUser(caller);
            List<Post> posts = new ArrayList<>(POSTS.getOrDefault(backend, Map.of()).values());
            posts.sort((a, b) -> b.likedBy.size() - a.likedBy.size());
            JsonArray data = new JsonArray();
            for (Post post : posts) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", post.id);
                item.addProperty("college", "");
                item.addProperty("post", post.text);
                item.addProperty("comments_count", post.comments.size());
                item.addProperty("number_like", post.likedBy.size());
                data.add(item);
            }
            return data;
        });
        // Hashtags by how many posts carry them.
        backend.route("GET v1/threads/hashtag-trending", (call, caller) -> {
            StandInBackend.requireUser(caller);
            Map<String, Integer> counts = new ConcurrentHashMap<>();
            for (Post post : POSTS.getOrDefault(backend, Map.of()).values()) {
                for (String tag : post.hashtags) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
            List<String> tags = new ArrayList<>(counts.keySet());
            tags.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray data = new JsonArray();
            tags.forEach(data::add);
            return data;
        });
        // Members to mention (SuggestMentionResponse): kept users but the caller whose name holds q, by id, a page of
        // per_page; only the "user" type is kept here.
        backend.route("GET v3/search/mentions", (call, caller) -> {
            StandInBackend.User user = StandInBackend.requireUser(caller);
            String q = call.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            int page = Math.max(1, intOr(call.query.get("page"), 1));
            int perPage = Math.max(1, intOr(call.query.get("per_page"), 15));
            String type = call.query.get("type[]");
            List<StandInBackend.User> found = new ArrayList<>();
            for (StandInBackend.User member : backend.usersByToken.values()) {
                if (member.id != user.id && (type == null || type.equals("user"))
                        && name(member).toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(member);
                }
            }
            found.sort((a, b) -> a.id - b.id);
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * perPage; i < found.size() && results.size() < perPage; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", found.get(i).id);
                item.addProperty("name", name(found.get(i)));
                item.addProperty("avatarUrl", "");
                item.addProperty("type", "user");
                results.add(item);
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("per_page", perPage);
            pagination.addProperty("total", found.size());
            pagination.addProperty("count", results.size());
            pagination.addProperty("total_pages", (found.size() + perPage - 1) / perPage);
            pagination.addProperty("current_page", page);
            StandInBackend.Fields answer = new StandInBackend.Fields(null);
            answer.top.add("pagination", pagination);
            answer.top.add("results", results);
            return answer;
        });
    }

    /** Whether a post of this id is kept here. */
    static boolean has(StandInBackend backend, int postId) {
        return POSTS.getOrDefault(backend, Map.of()).containsKey(postId);
    }

    /** Likes a post kept here; TeamProfileRoutes answers PUT v1/posts/{postID}/like for its videos and these posts. */
    static JsonObject toggleLike(StandInBackend backend, int postId, StandInBackend.User user) {
        return toggleLike(POSTS.get(backend).get(postId), user);
    }

    /** A like toggles: the first tap likes, the next one takes the like back (LikePostResponse's data). */
    private static JsonObject toggleLike(Post post, StandInBackend.User user) {
        synchronized (post.likedBy) {
            if (!post.likedBy.remove(user.id)) {
                post.likedBy.add(user.id);
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("actionType", post.likedBy.contains(user.id) ? 1 : 0);
        like.addProperty("like_count", post.likedBy.size());
        like.addProperty("dislike_count", 0);
        return like;
    }

    private interface Filter {
        boolean keep(Post post);
    }

    /** A page of posts, newest first, from offset "from" ("lastKeyValue" is the last id handed out). */
    private static StandInBackend.Fields list(StandInBackend backend, StandInBackend.User user, Filter filter,
            StandInBackend.Call call) {
        List<Post> posts = new ArrayList<>();
        for (Post post : POSTS.getOrDefault(backend, Map.of()).values()) {
            if (filter.keep(post)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> b.id - a.id);
        int from = intOr(call.query.get("from"), 0);
        int last = intOr(call.query.get("lastKeyValue"), Integer.MAX_VALUE);
        int limit = intOr(call.query.get("limit"), 10);
        JsonArray page = new JsonArray();
        int skipped = 0;
        for (Post post : posts) {
            if (post.id >= last || skipped++ < from) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(postJson(backend, post, user));
        }
        StandInBackend.Fields answer = new StandInBackend.Fields(page);
        answer.top.addProperty("total", posts.size());
        if (page.size() == limit) {
            answer.top.addProperty("lastKeyValue",
                    String.valueOf(page.get(page.size() - 1).getAsJsonObject().get("ID").getAsInt()));
        }
        return answer;
    }

    /** The post with the keys of DataDetailPost, HashTagDataItem, PostOfMemData and the thread lists. */
    private static JsonObject postJson(StandInBackend backend, Post post, StandInBackend.User user) {
        String author = "";
        for (StandInBackend.User member : backend.usersByToken.values()) {
            if (member.id == post.createdBy) {
                author = member.profile.get("firstName").getAsString() + " " + member.profile.get("lastName").getAsString();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("ID", post.id);
        data.addProperty("post", post.text);
        data.addProperty("createdBy", String.valueOf(post.createdBy));
        data.addProperty("userID", post.createdBy);
        data.addProperty("displayName", author);
        data.addProperty("author", author);
        data.addProperty("avatarURL", "");
        // No college, no sport (the lists print collegeName and sportName); SchoolRoutes lists a review with its program.
        data.addProperty("collegeName", "");
        data.addProperty("createdAt", post.createdAt);
        data.addProperty("lastChangedDate", post.createdAt);
        JsonArray tags = new JsonArray();
        post.hashtags.forEach(tags::add);
        data.add("hashtags", tags);
        data.addProperty("number_like", String.valueOf(post.likedBy.size()));
        data.addProperty("number_comment", String.valueOf(post.comments.size()));
        data.addProperty("number_dislike", "0");
        data.addProperty("liked", post.likedBy.contains(user.id));
        data.addProperty("isFollowed", post.followedBy.contains(user.id));
        data.addProperty("isFlagged", post.flaggedBy.contains(user.id));
        data.addProperty("allowComment", true);
        data.addProperty("allowLike", true);
        data.addProperty("profileIsClickable", true);
        data.add("attachs", DashboardRoutes.of(backend).v1Attachments(post.id));
        data.add("mentions", new JsonArray());
        return data;
    }

    /** A member's name as posts and comments show it. */
    private static String name(StandInBackend.User member) {
        return member.profile.get("firstName").getAsString() + " " + member.profile.get("lastName").getAsString();
    }

    private static boolean hasComment(Post post, int commentId) {
        return find(post, commentId) != null;
    }

    /** A comment kept on the post, or a reply kept in one of its comments; null when it has none of that id. */
    private static JsonObject find(Post post, int commentId) {
        synchronized (post.comments) {
            for (JsonObject comment : post.comments) {
                if (comment.get("ID").getAsInt() == commentId) {
                    return comment;
                }
                for (JsonElement reply : comment.getAsJsonArray("replies")) {
                    if (reply.getAsJsonObject().get("ID").getAsInt() == commentId) {
                        return reply.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The id of a comment kept on the post; 404 when it has none of that id. */
    private static int commentOf(Post post, int commentId) throws StandInBackend.ApiError {
        if (!hasComment(post, commentId)) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such comment.\"}");
        }
        return commentId;
    }

    private static Set<Integer> members(Map<Integer, Set<Integer>> byComment, int commentId) {
        return byComment.computeIfAbsent(commentId, id -> ConcurrentHashMap.newKeySet());
    }

    private static Post post(StandInBackend backend, StandInBackend.Call call, int idSegment) throws StandInBackend.ApiError {
        int id = intOr(call.path.split("/")[idSegment].trim(), -1);
        Post post = POSTS.getOrDefault(backend, Map.of()).get(id);
        if (post == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such post.\"}");
        }
        return post;
    }

    private static int intOr(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The app reads dates as MM/dd/yyyy HH:mm:ss in US/Pacific. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("US/Pacific"));
        return format.format(new Date());
    }
}
