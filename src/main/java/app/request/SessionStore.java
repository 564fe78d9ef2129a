package app.request;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import com.salesforce.android.service.common.utilities.validation.Arguments;

/**
 * Asks RendaVan for a new session (its id, key, affinity token and poll timeout). There is no
 * session yet, so the affinity is the literal "null".
 */
public class SessionStore implements RestRequest {

    @Override
    public HttpRequest buildRequest(final String rendaVanPod, final Gson gson, final int attempts) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(rendaVanPod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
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
        Arguments.checkNotNull(rendaVanPod, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", rendaVanPod, "System/SessionId");
    }
}
