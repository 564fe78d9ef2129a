/*
 * Builds a DELETE whose URL ends in the session key, which also travels as a header beside the
 * affinity.
 */
package app.request;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import com.salesforce.android.service.common.utilities.validation.Arguments;

/**
 * Deletes the session on the server (SessionDeleter sends it when the session ends).
 */
public class StateRequest implements RestRequest {
    /**
     * Transient, so Gson serialization of this request writes neither of them.
     */
    private transient final String sessionKey;
    private transient final String affinity;

    StateRequest(final String sessionKey, final String affinity) {
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public HttpRequest buildRequest(final String rendaVanPod, final Gson gson, final int attempts) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(rendaVanPod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.addHeader("x-rendavan-affinity", affinity);
        // Same headers as CreateSessionRequest; only the method and the key in the path differ.
        builder.delete();
        return builder.build();
    }

    @Override
    public String toJson(final Gson gson) {
        return gson.toJson(this);
    }

    @Override
    public String buildUrl(final String rendaVanPod) {
        Arguments.checkNotNull(rendaVanPod, "RendaVan Pod must not be null");
        // For key k, the path is /chat/rest/System/SessionId/k, and String.format writes a null
        // key as the text null.
        return String.format("https://%s/chat/rest/%s/%s", rendaVanPod, "System/SessionId", sessionKey);
    }
}
