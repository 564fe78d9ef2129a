// Stand-in for the Salesforce service-common SDK (not served here): an immutable http request; the OkHttp request it wraps is what gets sent.
package com.salesforce.android.service.common.http;

import okhttp3.Request;

public class HttpRequest {
    private final Request request;

    HttpRequest(Request request) {
        this.request = request;
    }

    public Request toOkHttpRequest() {
        return request;
    }

    public String url() {
        return request.url().toString();
    }

    public String header(String name) {
        return request.header(name);
    }
}
