package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account endpoints: guest access, login, sign-up, password reset, invites and their activation, partner
 * download tracking, logout. Answers come from the users the backend keeps.
 */
final class AccountRoutes {
    private final StandInBackend backend;
    /** Invite hashes handed out by v3/invitations, with the full name of the friend who sent them. */
    private final Map<String, String> invites = new ConcurrentHashMap<>();

    private AccountRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        AccountRoutes routes = new AccountRoutes(backend);
        backend.route("POST v1/skipApi", (call, caller) -> routes.skipLogin(call));
        backend.route("POST v1/login", (call, caller) -> routes.login(call));
        backend.route("POST v1/forgot-password", (call, caller) -> routes.resetPassword(call));
        backend.route("POST v1/logout", (call, caller) -> routes.logout(caller));
        backend.route("POST v3/invitations", (call, caller) -> routes.sendInvite(call, caller));
        backend.route("PUT v3/activation/activate", (call, caller) -> routes.activate(call));
        backend.route("POST v3/app-tracking/downloads", (call, caller) -> routes.trackDownload(call));
        backend.route("POST v2/signup", (call, caller) -> routes.signUp(call));
    }

    /** Downloads tracked per partner link code. */
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    /**
     * A download through a partner link (form fields partnerId, trackingHash, appVersion...): counted when the hash is
     * the MD5 (lower-case hex) of the partner id followed by the app version, refused otherwise.
     */
    private Object trackDownload(StandInBackend.Call call) throws StandInBackend.ApiError {
        Map<String, String> form = new java.util.HashMap<>();
        for (String pair : (call.body == null ? "" : call.body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        String partner = form.getOrDefault("partnerId", "");
        if (partner.isEmpty() || !md5(partner + form.getOrDefault("appVersion", "")).equals(form.get("trackingHash"))) {
            throw new StandInBackend.ApiError(400, "{\"success\":0,\"message\":\"Unknown partner link.\"}");
        }
        JsonObject data = new JsonObject();
        data.addProperty("partnerId", partner);
        data.addProperty("downloads", downloads.merge(partner, 1, Integer::sum));
        return data;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A multipart sign-up (SignUpRequestBody's fields): the user is kept and can log in; the answer allows no
     * automatic log-in (the account is confirmed by e-mail), so the app shows its success message.
     */
    private Object signUp(StandInBackend.Call call) throws StandInBackend.ApiError {
        Map<String, String> fields = multipartFields(call.body);
        String email = fields.getOrDefault("email", "");
        if (email.isEmpty() || fields.getOrDefault("password", "").isEmpty()) {
            throw reply(failure("Please fill in the required fields."));
        }
        if (userByLogin(email) != null) {
            throw reply(failure("An account with this email already exists."));
        }
        int userType = 0;
        try {
            userType = Integer.parseInt(fields.getOrDefault("userTypeID", "0"));
        } catch (NumberFormatException ignored) {
            // an unknown type stays 0
        }
        StandInBackend.User user = backend.addUser(email, fields.get("password"), fields.getOrDefault("firstName", ""),
                fields.getOrDefault("lastName", ""), userType);
        for (String key : new String[] {"birthday", "phone", "cityID", "gender", "parentID"}) {
            if (fields.containsKey(key)) {
                user.profile.addProperty(key, fields.get(key));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", 1);
        out.addProperty("code", "200");
        out.addProperty("message", "Thank you for signing up! Please check your email to confirm your account.");
        JsonObject data = new JsonObject();
        data.addProperty("userID", user.id);
        // No log-in until the e-mail is confirmed; the token lets the new account answer the survey
        // (DataSignUpResponse).
        data.addProperty("isAutoLoginAllowed", false);
        data.addProperty("token", user.token);
        out.add("data", data);
        throw reply(out);
    }

    /** The text fields of a multipart/form-data body: name to value. */
    static Map<String, String> multipartFields(String body) {
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        if (body == null) {
            return fields;
        }
        for (String part : body.split("\r?\n--")) {
            int nameAt = part.indexOf("name=\"");
            int blank = part.indexOf("\r\n\r\n");
            int skip = 4;
            if (blank < 0) {
                blank = part.indexOf("\n\n");
                skip = 2;
            }
            if (nameAt < 0 || blank < 0 || part.contains("filename=\"")) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            fields.put(name, part.substring(blank + skip).trim());
        }
        return fields;
    }

    /** A guest: a token for this device, no account (userID -1). */
    private Object skipLogin(StandInBackend.Call call) {
        String device = call.query.getOrDefault("deviceID", "");
        JsonObject data = new JsonObject();
        data.addProperty("userID", "-1");
        data.addProperty("token", "guest-" + backend.ids.incrementAndGet() + "-" + Integer.toHexString(device.hashCode()));
        return data;
    }

    private Object login(StandInBackend.Call call) throws StandInBackend.ApiError {
        JsonObject body = json(call.body);
        String login = string(body, "login");
        String password = string(body, "password");
        StandInBackend.User user = userByLogin(login);
        if (user == null || !user.password.equals(password)) {
            // The app reads a login failure from a successful answer whose data holds no token.
            throw reply(failure("The username or password is incorrect."));
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        data.addProperty("userID", user.id);
        data.addProperty("userType", user.profile.get("userTypeID").getAsInt());
        return data;
    }

    /** A known username (or email) gets the reset mail; an unknown one an empty list, as the app expects. */
    private Object resetPassword(StandInBackend.Call call) throws StandInBackend.ApiError {
        String email = string(json(call.body), "email");
        if (userByLogin(email) == null) {
            throw reply(failure("We could not find an account with that username."));
        }
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        return data;
    }

    private Object logout(StandInBackend.User caller) throws StandInBackend.ApiError {
        StandInBackend.User user = StandInBackend.requireUser(caller);
        backend.usersByToken.remove(user.token);
        return new JsonObject();
    }

    /** Each invited contact gets a hash that activates the invite. */
    private Object sendInvite(StandInBackend.Call call, StandInBackend.User caller) throws StandInBackend.ApiError {
        // A fan invites friends right after signing up, before logging in: the invite then names no one.
        String fullName = caller == null ? "A friend"
                : string(caller.profile, "firstName") + " " + string(caller.profile, "lastName");
        JsonArray hashes = new JsonArray();
        JsonElement contacts = json(call.body).get("contacts");
        int count = contacts != null && contacts.isJsonArray() ? contacts.getAsJsonArray().size() : 1;
        for (int i = 0; i < count; i++) {
            String hash = addInvite(fullName.trim());
            hashes.add(hash);
        }
        JsonObject data = new JsonObject();
        data.add("hashes", hashes);
        return data;
    }

    private String addInvite(String fullName) {
        String hash = "invite-" + backend.ids.incrementAndGet();
        invites.put(hash, fullName);
        return hash;
    }

    /** Answers in the shape of ActivateInviteCodeResponse: message and the inviter's full name. */
    private Object activate(StandInBackend.Call call) throws StandInBackend.ApiError {
        String hash = string(json(call.body), "hash");
        String fullName = invites.remove(hash);
        JsonObject out = new JsonObject();
        if (fullName == null) {
            out.addProperty("message", "This invite link is invalid or has already been used.");
            throw new StandInBackend.ApiError(400, out.toString());
        }
        out.addProperty("success", 1);
        out.addProperty("message", "Your invite has been activated.");
        out.addProperty("fullName", fullName);
        throw reply(out);
    }

    private StandInBackend.User userByLogin(String login) {
        for (StandInBackend.User user : backend.usersByToken.values()) {
            if (user.login.equalsIgnoreCase(login)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject failure(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", 0);
        out.addProperty("code", "400");
        out.addProperty("message", message);
        out.add("data", new JsonArray());
        return out;
    }

    /** A whole answer (status 200) that is not the usual {success, code, message, data} envelope of one value. */
    private static StandInBackend.ApiError reply(JsonObject whole) {
        return new StandInBackend.ApiError(200, whole.toString());
    }

    private static JsonObject json(String text) {
        if (text == null || text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
