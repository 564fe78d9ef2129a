package app.request;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpRequest;

import okhttp3.MediaType;

/**
 * Base interface for REST requests
 */
public interface RestRequest {

    /**
     * RendaVan uses the Content-Type of <code>application/json; charset=utf-8</code>
     */
    MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Generates the request
     *
     * @param pod      RendaVan Pod
     * @param gson     gson serializer, for requests needing json bodies
     * @param attempts current attempt
     * @return request
     */
    HttpRequest buildRequest(final String pod, final Gson gson, final int attempts);


    /**
     * Converts itself into Json.
     *
     * @param gson gson serializer
     * @return JSON for request.
     */
    String toJson(Gson gson);

    /**
     * Builds out the RendaVan URL for the pod
     *
     * @param rendaVanPod RendaVan Pod
     * @return URL to RendaVan
     */
    String buildUrl(final String rendaVanPod);
}
