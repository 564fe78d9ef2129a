// Stand-in for the Salesforce service-common SDK (not served here): http request factory; builds plain OkHttp requests.
package com.salesforce.android.service.common.http;

public final class HttpFactory {
    private HttpFactory() {
    }

    public static HttpRequestBuilder request() {
        return new HttpRequestBuilder();
    }
}
