/*
 * Builds a POST to the ChasitorNotTyping endpoint. The constructor stores the session key and
 * affinity, and buildRequest places both in headers with the caller's sequence number.
 */
package com.salesforce.android.chat.core.chasitor;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

import okhttp3.RequestBody;

public class NotTypingRequest implements RestRequest {
    /**
     * Both fields are transient, so with Gson's default rules this object serializes to an empty
     * JSON object, which is sent as the body.
     */
    private final transient String affinity;
    private final transient String sessionKey;

    /**
     * Takes the session key first and the affinity second, the order RequestFactory passes them
     * in.
     */
    NotTypingRequest(String sessionKey, String affinity) {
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
        // The pod is checked before formatting, since String.format would turn a null pod into the
        // literal host text null.
        Arguments.checkNotNull(pod, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", pod, "Chasitor/ChasitorNotTyping");
    }
}
