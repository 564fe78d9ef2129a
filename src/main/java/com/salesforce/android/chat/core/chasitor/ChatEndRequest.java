/*
 * Builds the POST that ends a chat session. The constructor captures the session key and affinity,
 * and buildRequest sends them as headers along with the caller's sequence number, using buildUrl
 * for the address and toJson for the body. Only the reason field reaches the JSON body.
 */
package com.salesforce.android.chat.core.chasitor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

import okhttp3.RequestBody;

public class ChatEndRequest implements RestRequest {
    /**
     * Transient, so Gson's default rules keep it out of the body; it travels only as the affinity
     * header.
     */
    private final transient String affinity;
    @SerializedName("reason")
    private String reason = "client";
    private final transient String sessionKey;

    ChatEndRequest(String sessionKey, String affinity) {
        this.affinity = affinity;
        this.sessionKey = sessionKey;
    }

    @Override // app.request.RestRequest
    public HttpRequest buildRequest(String pod, Gson gson, int seq) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(pod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", this.sessionKey);
        builder.addHeader("x-rendavan-affinity", this.affinity);
        // The sequence is sent as decimal text, so a seq of 7 becomes the header value 7.
        builder.addHeader("x-rendavan-sequence", Integer.toString(seq));
        builder.post(RequestBody.create(RestRequest.JSON_MEDIA_TYPE, toJson(gson)));
        return builder.build();
    }

    @Override // app.request.RestRequest
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override // app.request.RestRequest
    public String buildUrl(String pod) {
        Arguments.checkNotNull(pod, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", pod, "Chasitor/ChatEnd");
    }
}
