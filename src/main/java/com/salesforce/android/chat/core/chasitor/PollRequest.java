/*
 * Builds the GET that long-polls System/Messages for a session. It sends the session key and
 * affinity headers but no body and no sequence header, so buildRequest ignores seq. buildUrl
 * appends each Option as a query flag. Every field is transient, so toJson gives "{}".
 */
package com.salesforce.android.chat.core.chasitor;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

/**
 * Long-polls the session's messages. The server answers when messages arrive or its poll timeout
 * passes (then with no content). Options are sent as query flags.
 */
public class PollRequest implements RestRequest {
    private final transient String affinity;
    private final transient String sessionKey;
    /**
     * Empty when no options are passed, and then the URL has no query string at all.
     */
    private final transient Option[] options;

    PollRequest(String sessionKey, String affinity, Option... options) {
        this.sessionKey = sessionKey;
        this.affinity = affinity;
        this.options = options;
    }

    @Override // app.request.RestRequest
    public HttpRequest buildRequest(String pod, Gson gson, int seq) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(pod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", this.sessionKey);
        builder.addHeader("x-rendavan-affinity", this.affinity);
        // A GET with no body, so toJson is never used here.
        builder.get();
        return builder.build();
    }

    @Override // app.request.RestRequest
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override // app.request.RestRequest
    public String buildUrl(String pod) {
        Arguments.checkNotNull(pod, "RendaVan Pod must not be null");
        StringBuilder url = new StringBuilder(String.format("https://%s/chat/rest/%s", pod, "System/Messages"));
        // The first flag is joined with '?' and each later one with '&'. For example, options
        // {shortPoll} add "?shortPoll=true" after System/Messages.
        for (int i = 0; i < options.length; i++) {
            url.append(i == 0 ? '?' : '&').append(options[i].name()).append("=true");
        }
        return url.toString();
    }

    /** Poll flags. */
    public enum Option {
        /** Answer at once, even with no messages. */
        shortPoll
    }
}
