/*
 * Builds the GET request that reconnects a chat session, sending the session key as a header and
 * the offset in the query string.
 */
package app.request;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;

import com.salesforce.android.service.common.utilities.validation.Arguments;

/**
 * Generates a ReconnectSession request.
 */
public class ReconnectRequest implements RestRequest {
    /**
     * Transient, so Gson's default settings leave these fields out of toJson.
     */
    private transient final String sessionKey;
    private transient final long offset;

    ReconnectRequest(final String sessionKey, final long offset) {
        this.sessionKey = sessionKey;
        this.offset = offset;
    }

    @Override
    public HttpRequest buildRequest(final String rendaVanPod, final Gson gson, final int attempts) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(rendaVanPod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", getSessionKey());
        // The literal "null" affinity is a value AffinityInterceptor never rewrites.
        builder.addHeader("x-rendavan-affinity", "null");
        builder.get();
        return builder.build();
    }

    @Override
    public String toJson(final Gson gson) {
        return gson.toJson(this);
    }

    @Override
    public String buildUrl(final String rendaVanPod) {
        // A null pod fails here before any URL is formatted.
        Arguments.checkNotNull(rendaVanPod, "RendaVan Pod must not be null");
        // For pod p1 and offset 5 the path is chat/rest/System/ReconnectSession on host p1, with
        // query ReconnectSession.offset=5.
        return String.format("https://%s/chat/rest/%s?ReconnectSession.offset=%s",
                rendaVanPod,
                "System/ReconnectSession",
                offset);
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
