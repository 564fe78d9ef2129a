// Stand-in endpoints of the dashboard area (issue 6): the news feed and its likes. Part of the stand-in backend
// (see StandInBackend); answers in the JSON shapes of the app's vo/response classes.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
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

    /** Newest first. */
    final List<News> news = new ArrayList<>();

    private DashboardRoutes() {
    }

    static void install(StandInBackend backend) {
        DashboardRoutes routes = new DashboardRoutes();
        for (int i = 1; i <= 12; i++) {
            routes.news.add(0, new News(i, "Signing day " + i, "Athletes of week " + i + " sign with their colleges.",
                String.format("2021-03-%02d 10:00:00", i)));
        }
        backend.route("GET v1/news", routes::listNews);
        backend.route("PUT v1/news/{id}/like", routes::likeNews);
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
        data.addProperty("actionType", liked ? "like" : "unlike");
        data.addProperty("like_count", item.likedBy.size());
        data.addProperty("dislike_count", 0);
        return data;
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
