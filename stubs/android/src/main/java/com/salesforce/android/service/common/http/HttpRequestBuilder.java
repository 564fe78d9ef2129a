// Stand-in for the Salesforce service-common SDK (not served here): builder of an HttpRequest over okhttp3.Request.Builder.
package com.salesforce.android.service.common.http;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Forwards each call to one OkHttp Request.Builder; build() wraps the built Request in an
 * HttpRequest.
 */
public class HttpRequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public HttpRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public HttpRequestBuilder get() {
        builder.get();
        return this;
    }

    public HttpRequestBuilder post(RequestBody body) {
        builder.post(body);
        return this;
    }

    public HttpRequestBuilder delete() {
        builder.delete();
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
