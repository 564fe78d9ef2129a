/*
 * Builds a POST to the ChasitorSneakPeek endpoint that carries text and a position as JSON, with
 * the session key, affinity and sequence number as headers. Construction fixes the text and
 * session values. buildRequest then combines the address from buildUrl with the body from toJson.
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

public class SneakPeekRequest implements RestRequest {
    private final transient String affinity;
    @SerializedName("position")
    private int position = 0;
    private final transient String sessionKey;
    @SerializedName("text")
    private CharSequence text;

    /**
     * The argument order differs from the other requests: text comes first, then the session key
     * and affinity.
     */
    SneakPeekRequest(CharSequence text, String sessionKey, String affinity) {
        this.text = text;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override // app.request.RestRequest
    public HttpRequest buildRequest(String pod, Gson gson, int seq) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(pod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", this.sessionKey);
        builder.addHeader("x-rendavan-affinity", this.affinity);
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
        return String.format("https://%s/chat/rest/%s", pod, "Chasitor/ChasitorSneakPeek");
    }
}
