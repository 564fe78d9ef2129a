// Stand-in for the chat endpoints of the app's backend (see StandInBackend): chats with their members and messages,
// kept in memory, in the JSON shapes of the app's vo/ classes (ConversationsData, ConversationDetailsData,
// MessageData, ParticipantData...). Every change is announced on each member's presence-user-<id> channel of the
// Pusher stand-in, as the real service does.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance per install, recorded per backend so code outside the routes reaches the same chats
 * through of() and the public helpers. Chats, messages and upload names all draw from the single
 * ids counter, so a message given its ID later has a larger ID than any earlier one in any chat,
 * which the cursor paging in messages() relies on. All state is in memory, and a fresh install
 * starts with no chats.
 */
public final class ConversationRoutes {
    /**
     * Keyed by backend; installing again on the same backend replaces the entry, so of() then
     * returns the newer, empty instance.
     */
    private static final Map<StandInBackend, ConversationRoutes> INSTALLED = new ConcurrentHashMap<>();

    /** One member of a chat: the user and when (if) they left. */
    static final class Member {
        final StandInBackend.User user;
        /**
         * Time of leaving in now()'s format, null while the member is in. leave() and remove() set
         * it and add() clears it; memberIds() and list() skip members with it set, but chatOf()
         * and announce() still include them.
         */
        String left;

        Member(StandInBackend.User user) {
            this.user = user;
        }
    }

    /** One message as MessageData holds it. */
    static final class Message {
        /**
         * Drawn from the shared counter, so IDs rise in creation order across all chats.
         */
        final int id;
        final int createdBy;
        final String text;
        final String createdAt;
        /**
         * Set once, by read(), when a user other than the author reads it; one read marks it read
         * for every member, so chatJson's unread count drops for all viewers.
         */
        String readAt;
        /** The attachment of a media message (Attachment's type and url), or null. */
        JsonObject attachment;

        Message(int id, int createdBy, String text, String createdAt) {
            this.id = id;
            this.createdBy = createdBy;
            this.text = text;
            this.createdAt = createdAt;
        }
    }

    /** One chat: owner, name, members and messages, newest last. */
    static final class Chat {
        final int id;
        final int ownerId;
        final String createdAt;
        /**
         * Null until rename(); chatJson then leaves the name property out.
         */
        String name;
        /**
         * create() and createChat() add the creator first, and details() treats the first member
         * as the viewer.
         */
        final List<Member> members = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();

        Chat(int id, int ownerId, String createdAt) {
            this.id = id;
            this.ownerId = ownerId;
            this.createdAt = createdAt;
        }
    }

    private final StandInBackend backend;
    private final Map<Integer, Chat> chats = new ConcurrentHashMap<>();
    /**
     * Starts at 100, so the first ID handed out is 101.
     */
    private final AtomicInteger ids = new AtomicInteger(100);

    private ConversationRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        ConversationRoutes routes = new ConversationRoutes(backend);
        INSTALLED.put(backend, routes);
        // Every route except the upload PUT passes the caller through StandInBackend.requireUser
        // before calling its handler; handlers read the {…} parts of the path back by position
        // with segment().
        backend.route("GET v1/chat", (call, caller) -> routes.list(StandInBackend.requireUser(caller)));
        backend.route("GET v1/chat/details", (call, caller) ->
            routes.details(routes.chatOf(call.query.get("chatID"), StandInBackend.requireUser(caller))));
        backend.route("POST v1/chat/create", (call, caller) -> routes.create(call, StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/delete", (call, caller) -> routes.delete(call.query.get("chatID"), StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/leave", (call, caller) -> routes.leave(call.query.get("chatID"), StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/createMessage", (call, caller) -> routes.send(call, StandInBackend.requireUser(caller)));
        backend.route("GET v1/chat/{chatID}/messages", (call, caller) -> routes.messages(call, StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/readMessage", (call, caller) -> routes.read(call, StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/user/add", (call, caller) -> routes.add(call, StandInBackend.requireUser(caller)));
        backend.route("PUT v1/chat/{ID}/name", (call, caller) -> routes.rename(call, StandInBackend.requireUser(caller)));
        backend.route("DELETE v1/chat/{chatID}/users/{userID}", (call, caller) -> routes.remove(call, StandInBackend.requireUser(caller)));
        backend.route("GET v1/chat/search/user", (call, caller) -> routes.search(call, StandInBackend.requireUser(caller)));
        backend.route("POST v1/chat/auth", (call, caller) -> routes.auth(call, StandInBackend.requireUser(caller)));
        backend.route("POST v3/uploads/tmp", (call, caller) -> routes.uploadUrl(call, StandInBackend.requireUser(caller)));
        backend.route("PUT uploads/{name}", (call, caller) -> {
            // Keeps the raw body under segment 1 of uploads/<name>, the same name uploadUrl()
            // hands out, so uploadedSize() can find it; this route checks no caller.
            backend.uploads.put(segment(call, 1), call.bytes);
            return new JsonObject();
        });
        backend.route("POST v3/chats/{chatID}/files", (call, caller) -> routes.sendFile(call, StandInBackend.requireUser(caller)));
    }

    /** The chats of the given backend. */
    public static ConversationRoutes of(StandInBackend backend) {
        // Null when install() never ran for this backend.
        return INSTALLED.get(backend);
    }

    /** Keeps a chat of the owner with the others; returns its ID. */
    public int createChat(StandInBackend.User owner, StandInBackend.User... others) {
        // Unlike create(), this neither looks for a kept chat with the same members nor skips
        // repeated users, and it announces nothing; each call makes a new chat.
        Chat chat = new Chat(ids.incrementAndGet(), owner.id, now());
        chat.members.add(new Member(owner));
        for (StandInBackend.User other : others) {
            chat.members.add(new Member(other));
        }
        chats.put(chat.id, chat);
        return chat.id;
    }

    /** The name a chat has now (null until it is named). */
    public String name(int chatId) {
        Chat chat = chats.get(chatId);
        return chat == null ? null : chat.name;
    }

    /** The IDs of the chats kept now. */
    public List<Integer> chatIds() {
        // A copy, so the caller may keep it while chats change.
        return new ArrayList<>(chats.keySet());
    }

    /** The IDs of the chat's members who have not left (empty for a chat not kept). */
    public List<Integer> memberIds(int chatId) {
        // create() compares these sets to find a kept chat, so members who left no longer count
        // toward a match.
        List<Integer> out = new ArrayList<>();
        Chat chat = chats.get(chatId);
        if (chat != null) {
            for (Member member : chat.members) {
                if (member.left == null) {
                    out.add(member.user.id);
                }
            }
        }
        return out;
    }

    /** The texts of the chat's messages, oldest first. */
    public List<String> messageTexts(int chatId) {
        List<String> out = new ArrayList<>();
        Chat chat = chats.get(chatId);
        if (chat != null) {
            for (Message message : chat.messages) {
                out.add(message.text);
            }
        }
        return out;
    }

    /** The index-th segment of the call's path (e.g. the chat ID of v1/chat/{chatID}/messages at 2). */
    static String segment(StandInBackend.Call call, int index) {
        // Splits on '/' with no leading slash: for v1/chat/7/users/12, index 2 gives 7 and index 4
        // gives 12; an index past the end throws ArrayIndexOutOfBoundsException.
        return call.path.split("/")[index];
    }

    static String now() {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and is not meant
        // for concurrent use; the text is month/day/year then 24-hour time, in UTC.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private StandInBackend.User userById(int id) throws StandInBackend.ApiError {
        // Scans usersByToken, so a user whose token logout removed is no longer found and gives
        // this 404.
        for (StandInBackend.User user : backend.usersByToken.values()) {
            if (user.id == id) {
                return user;
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such user: " + id + "\"}");
    }

    private Chat chatOf(String id, StandInBackend.User caller) throws StandInBackend.ApiError {
        // A null ID gives the 404, a non-numeric one a NumberFormatException from parseInt
        // instead. Membership counts every member, those who left included, so they can still
        // read, post and rename; an unknown chat and a chat the caller is not in give the same
        // 404.
        Chat chat = id == null ? null : chats.get(Integer.parseInt(id));
        if (chat == null || chat.members.stream().noneMatch(m -> m.user.id == caller.id)) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such chat.\"}");
        }
        return chat;
    }

    private static String displayName(StandInBackend.User user) {
        // First and last name from the profile joined with one space; search() matches its term
        // against this text.
        return user.profile.get("firstName").getAsString() + " " + user.profile.get("lastName").getAsString();
    }

    private static JsonObject userJson(Member member) {
        JsonObject out = new JsonObject();
        out.addProperty("userID", member.user.id);
        // No avatar is kept, so the URL is always empty; "left" appears only for members who left.
        out.addProperty("avatarURL", "");
        out.addProperty("name", displayName(member.user));
        if (member.left != null) {
            out.addProperty("left", member.left);
        }
        return out;
    }

    private static JsonObject messageJson(Chat chat, Message message) {
        JsonObject out = new JsonObject();
        out.addProperty("ID", message.id);
        out.addProperty("message", message.text);
        out.addProperty("createdBy", message.createdBy);
        out.addProperty("chatID", chat.id);
        out.addProperty("createdAt", message.createdAt);
        // Starts as text and is overwritten by the attachment's type, so attachments holds either
        // nothing or that one attachment.
        out.addProperty("type", "text");
        JsonArray attachments = new JsonArray();
        if (message.attachment != null) {
            attachments.add(message.attachment);
            out.addProperty("type", message.attachment.get("type").getAsString());
        }
        out.add("attachments", attachments);
        return out;
    }

    /** A chat as ConversationsData / ConversationDetailsData hold it, seen by the given user. */
    private JsonObject chatJson(Chat chat, StandInBackend.User viewer) {
        // updatedAt repeats createdAt, readedMsgID is always 0 and readedAt comes from the last
        // message only. unreadedMessages counts messages by others that nobody has read: with A
        // (by the viewer), B (by another, read) and C (by another, unread) it is 1. Members who
        // left stay in users, marked by left.
        JsonObject out = new JsonObject();
        out.addProperty("ID", chat.id);
        out.addProperty("ownerID", chat.ownerId);
        if (chat.name != null) {
            out.addProperty("name", chat.name);
        }
        out.addProperty("channelName", "presence-chat-" + chat.id);
        out.addProperty("createdAt", chat.createdAt);
        out.addProperty("updatedAt", chat.createdAt);
        Message last = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        out.addProperty("lastMsgID", last == null ? 0 : last.id);
        if (last != null && last.readAt != null) {
            out.addProperty("readedAt", last.readAt);
        }
        int unread = 0;
        for (Message message : chat.messages) {
            if (message.createdBy != viewer.id && message.readAt == null) {
                unread++;
            }
        }
        out.addProperty("readedMsgID", 0);
        out.addProperty("unreadedMessages", unread);
        JsonObject lastMsg = new JsonObject();
        if (last != null) {
            lastMsg.addProperty("message", last.text);
            lastMsg.addProperty("createdBy", last.createdBy);
            lastMsg.addProperty("createdAt", last.createdAt);
        }
        out.add("lastMsg", lastMsg);
        JsonArray users = new JsonArray();
        for (Member member : chat.members) {
            users.add(userJson(member));
        }
        out.add("users", users);
        return out;
    }

    private void announce(Chat chat, String event, Object data) {
        // Serialised once with the backend's Gson, then sent to every member's channel, the sender
        // and members who left included; delete() calls it after removing the chat from the map,
        // using the Chat it still holds.
        String json = backend.gson.toJson(data);
        for (Member member : chat.members) {
            PusherStandIn.triggerAll("presence-user-" + member.user.id, event, json);
        }
    }

    private Object list(StandInBackend.User caller) {
        // Only chats the caller is in and has not left, in the map's iteration order, not by ID or
        // time.
        JsonArray out = new JsonArray();
        for (Chat chat : chats.values()) {
            if (chat.members.stream().anyMatch(m -> m.user.id == caller.id && m.left == null)) {
                out.add(chatJson(chat, caller));
            }
        }
        return out;
    }

    private Object details(Chat chat) {
        // The first member, the creator for chats built here, is the viewer, so unreadedMessages
        // is counted as that member sees it, whoever asks.
        return chatJson(chat, chat.members.get(0).user);
    }

    /** CreateChatResponse's data: the ID of the caller's chat with exactly these members where one is kept, else of a new one. */
    private Object create(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        // The candidate chat takes an ID before the match check, so an ID is used up even when a
        // kept chat is returned. The caller's own ID and repeats in userID are skipped; an unknown
        // ID throws the 404 from userById before anything is kept. A match needs the same set of
        // members still in, whoever owns or named it: caller 5 sending [7, 5, 7] wants {5, 7} and
        // gets any kept chat whose current members are exactly 5 and 7. Only a new chat is
        // announced, as name_changed.
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Chat chat = new Chat(ids.incrementAndGet(), caller.id, now());
        chat.members.add(new Member(caller));
        for (var id : body.getAsJsonArray("userID")) {
            if (id.getAsInt() != caller.id && chat.members.stream().noneMatch(m -> m.user.id == id.getAsInt())) {
                chat.members.add(new Member(userById(id.getAsInt())));
            }
        }
        JsonObject out = new JsonObject();
        Set<Integer> wanted = new HashSet<>();
        chat.members.forEach(m -> wanted.add(m.user.id));
        for (Chat kept : chats.values()) {
            if (new HashSet<>(memberIds(kept.id)).equals(wanted)) {
                out.addProperty("ID", kept.id);
                return out;
            }
        }
        chats.put(chat.id, chat);
        out.addProperty("ID", chat.id);
        announce(chat, "name_changed", out);
        return out;
    }

    private Object delete(String id, StandInBackend.User caller) throws StandInBackend.ApiError {
        // Any member, not only the owner, can delete; members hear user_removed with the chat ID,
        // as for leave().
        Chat chat = chatOf(id, caller);
        chats.remove(chat.id);
        JsonObject out = new JsonObject();
        out.addProperty("chatID", chat.id);
        announce(chat, "user_removed", out);
        return out;
    }

    private Object leave(String id, StandInBackend.User caller) throws StandInBackend.ApiError {
        Chat chat = chatOf(id, caller);
        // The member stays in the list with left set, so leaving the same chat again succeeds and
        // only moves the time; add() can bring them back.
        for (Member member : chat.members) {
            if (member.user.id == caller.id) {
                member.left = now();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("chatID", chat.id);
        announce(chat, "user_removed", out);
        return out;
    }

    private Object send(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        // chatID may come as a number or a string, since getAsString reads both; a missing chatID
        // or message throws a NullPointerException.
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Chat chat = chatOf(body.get("chatID").getAsString(), caller);
        Message message = new Message(ids.incrementAndGet(), caller.id, body.get("message").getAsString(), now());
        chat.messages.add(message);
        JsonObject out = messageJson(chat, message);
        announce(chat, "message_created", out);
        return out;
    }

    /**
     * A page of MessageData, oldest first: the newest `limit` messages ("both" from cursor 0), or with dimension "up"
     * the newest `limit` of those older than the message whose ID is the cursor.
     */
    private Object messages(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        // With messages 110, 115, 120 and 125 and limit 2: no cursor, or any dimension but up,
        // gives 120 and 125; up with cursor 120 gives 110 and 115; up with cursor 0 falls back to
        // the newest. A limit of 0 gives an empty page, and a cursor or limit that is not a number
        // throws NumberFormatException.
        Chat chat = chatOf(segment(call, 2), caller);
        int cursor = Integer.parseInt(call.query.getOrDefault("cursor", "0"));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
        boolean up = "up".equals(call.query.get("dimension"));
        List<Message> older = new ArrayList<>();
        for (Message message : chat.messages) {
            if (!up || cursor <= 0 || message.id < cursor) {
                older.add(message);
            }
        }
        JsonArray out = new JsonArray();
        for (Message message : older.subList(Math.max(0, older.size() - limit), older.size())) {
            out.add(messageJson(chat, message));
        }
        return out;
    }

    /** GetFileUrlResponse whole: an upload URL back at this server, and the URL the file is then seen at. */
    private Object uploadUrl(StandInBackend.Call call, StandInBackend.User caller) {
        // Only the last segment of fileName is kept, prefixed with a fresh ID so two uploads of
        // one name get different keys: a/b/photo.jpg becomes, say, 105-photo.jpg. Upload and view
        // URL are the same, and the uploads/{name} PUT stores the file under that name.
        String path = JsonParser.parseString(call.body).getAsJsonObject().get("fileName").getAsString();
        String name = ids.incrementAndGet() + "-" + path.substring(path.lastIndexOf('/') + 1);
        JsonObject out = new JsonObject();
        out.addProperty("uploadUrl", backend.baseUrl() + "uploads/" + name);
        out.addProperty("url", backend.baseUrl() + "uploads/" + name);
        return new StandInBackend.Raw(out);
    }

    /** A media message (SendMediaMessageBody: type, name, url) in the chat. */
    private Object sendFile(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        // The message's text is the file name, and the one url is reused as thumbnail, url and
        // downloadUrl; transcodingStatus is always done and the attachment shares the message's
        // ID. A missing name, type or url throws a NullPointerException.
        Chat chat = chatOf(segment(call, 2), caller);
        Message message = new Message(ids.incrementAndGet(), caller.id, body.get("name").getAsString(), now());
        JsonObject attachment = new JsonObject();
        attachment.addProperty("ID", message.id);
        attachment.addProperty("type", body.get("type").getAsString());
        attachment.addProperty("transcodingStatus", "done");
        attachment.addProperty("thumbnail", body.get("url").getAsString());
        attachment.addProperty("url", body.get("url").getAsString());
        attachment.addProperty("downloadUrl", body.get("url").getAsString());
        message.attachment = attachment;
        chat.messages.add(message);
        JsonObject out = messageJson(chat, message);
        announce(chat, "file_sent", out);
        return out;
    }

    /** The size in bytes of the file PUT under the given upload URL, or null. */
    public Integer uploadedSize(String url) {
        // Only the part after the last '/' is used, the key the upload PUT stored under, so either
        // URL uploadUrl() returned works.
        byte[] file = backend.uploads.get(url.substring(url.lastIndexOf('/') + 1));
        return file == null ? null : file.length;
    }

    /** The attachment URLs of the chat's messages, oldest first. */
    public List<String> attachmentUrls(int chatId) {
        List<String> out = new ArrayList<>();
        Chat chat = chats.get(chatId);
        if (chat != null) {
            for (Message message : chat.messages) {
                if (message.attachment != null) {
                    out.add(message.attachment.get("url").getAsString());
                }
            }
        }
        return out;
    }

    private Object read(StandInBackend.Call call, StandInBackend.User caller) {
        // Looks through every chat for the ID. Only the first read by someone other than the
        // author sets readAt and announces message_readed; the author's own read, a repeat or an
        // unknown ID change nothing, yet the answer is the same.
        int id = JsonParser.parseString(call.body).getAsJsonObject().get("messageID").getAsInt();
        for (Chat chat : chats.values()) {
            for (Message message : chat.messages) {
                if (message.id == id && message.createdBy != caller.id && message.readAt == null) {
                    message.readAt = now();
                    JsonObject out = new JsonObject();
                    out.addProperty("messageID", id);
                    announce(chat, "message_readed", out);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("messageID", id);
        return out;
    }

    /** AddParticipantsResponse's data: the members added (ParticipantData), as a list. */
    private Object add(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        // A listed user already in the chat is listed again unchanged, or brought back if they had
        // left; others are appended. An unknown ID throws mid-loop, after the earlier IDs were
        // already added. name_changed goes out with an empty object even when nothing changed, to
        // the newly added members too.
        Chat chat = chatOf(body.get("chatID").getAsString(), caller);
        JsonArray added = new JsonArray();
        for (var id : body.getAsJsonArray("userID")) {
            Member existing = chat.members.stream().filter(m -> m.user.id == id.getAsInt()).findFirst().orElse(null);
            if (existing == null) {
                existing = new Member(userById(id.getAsInt()));
                chat.members.add(existing);
            } else {
                existing.left = null;
            }
            added.add(userJson(existing));
        }
        announce(chat, "name_changed", new JsonObject());
        return added;
    }

    private Object rename(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        Chat chat = chatOf(segment(call, 2), caller);
        // A missing name query parameter sets null, which clears the name; the answer then carries
        // name as JSON null and chatJson leaves it out.
        chat.name = call.query.get("name");
        JsonObject out = new JsonObject();
        out.addProperty("name", chat.name);
        announce(chat, "name_changed", out);
        return out;
    }

    private Object remove(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        Chat chat = chatOf(segment(call, 2), caller);
        if (chat.ownerId != caller.id) {
            throw new StandInBackend.ApiError(403, "{\"success\":0,\"message\":\"Only the owner removes members.\"}");
        }
        // The user ID is path segment 4; an ID not in the chat changes nothing but is still
        // announced and answered, and the owner may remove themselves.
        int userId = Integer.parseInt(segment(call, 4));
        for (Member member : chat.members) {
            if (member.user.id == userId) {
                member.left = now();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("userID", userId);
        announce(chat, "user_removed", out);
        return out;
    }

    /** Users other than the caller whose name holds the term, as ParticipantData. */
    private Object search(StandInBackend.Call call, StandInBackend.User caller) {
        // An empty term matches every other user. Users are sorted by ID so pages stay stable;
        // index counts only matches, so from skips that many matches: from 20 with limit 20 gives
        // matches 21 to 40. chatID and selected are fixed values.
        String term = call.query.getOrDefault("term", "").toLowerCase(Locale.ROOT);
        int from = Integer.parseInt(call.query.getOrDefault("from", "0"));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
        List<StandInBackend.User> users = new ArrayList<>(backend.usersByToken.values());
        users.sort((a, b) -> Integer.compare(a.id, b.id));
        JsonArray out = new JsonArray();
        int index = 0;
        for (StandInBackend.User user : users) {
            if (user.id == caller.id || !displayName(user).toLowerCase(Locale.ROOT).contains(term)) {
                continue;
            }
            if (index++ < from || out.size() >= limit) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("avatarURL", "");
            item.addProperty("name", displayName(user));
            item.addProperty("userID", user.id);
            item.addProperty("chatID", "");
            item.addProperty("selected", false);
            out.add(item);
        }
        return out;
    }

    /** Pusher's authorisation of a presence channel: only the caller's own presence-user-<id> channel. */
    private Object auth(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        // Any channel other than presence-user-<caller's ID> is refused with 403. The signature
        // after the key is the hex String.hashCode of socket_id followed by the channel name, so
        // the same pair always gives the same value; channel_data is JSON serialised into a string
        // inside the answer, with user_id as a string.
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        String channel = body.get("channel_name").getAsString();
        if (!channel.equals("presence-user-" + caller.id)) {
            throw new StandInBackend.ApiError(403, "{\"success\":0,\"message\":\"Forbidden channel.\"}");
        }
        JsonObject channelData = new JsonObject();
        channelData.addProperty("user_id", String.valueOf(caller.id));
        channelData.add("user_info", new JsonObject());
        JsonObject out = new JsonObject();
        out.addProperty("auth", PusherStandIn.KEY + ":" + Integer.toHexString((body.get("socket_id").getAsString() + channel).hashCode()));
        out.addProperty("channel_data", backend.gson.toJson(channelData));
        return new StandInBackend.Raw(out);
    }
}
