/*
 * Builds the availability GET for Visitor/Availability. It carries only the Accept and api-version
 * headers, because no session key or affinity exists yet. All parameters go into the query and seq
 * is ignored. Every field is transient, so toJson gives "{}" and the body is never used.
 */
package com.salesforce.android.chat.core.chasitor;

import com.google.gson.Gson;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

/**
 * Asks whether agents behind the button are available, before any session exists. Everything
 * travels in the query; the reply is read by AvailabilityStateDeserializer.
 */
public class SessionRequest implements RestRequest {
    private final transient String organizationId;
    private final transient String deploymentId;
    private final transient String buttonId;
    /**
     * Sent as 1 when true and 0 when false.
     */
    private final transient boolean needEstimatedWaitTime;

    SessionRequest(String organizationId, String deploymentId, String buttonId, boolean needEstimatedWaitTime) {
        this.organizationId = organizationId;
        this.deploymentId = deploymentId;
        this.buttonId = buttonId;
        this.needEstimatedWaitTime = needEstimatedWaitTime;
    }

    @Override // app.request.RestRequest
    public HttpRequest buildRequest(String pod, Gson gson, int seq) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(pod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.get();
        return builder.build();
    }

    @Override // app.request.RestRequest
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override // app.request.RestRequest
    public String buildUrl(String pod) {
        Arguments.checkNotNull(pod, "RendaVan Pod must not be null");
        // Values are inserted as they are, without URL encoding. For example, org "o", deployment
        // "d", button "b" and true produce
        // org_id=o&deployment_id=d&Availability.ids=b&Availability.needEstimatedWaitTime=1.
        return String.format("https://%s/chat/rest/%s?org_id=%s&deployment_id=%s&Availability.ids=%s&Availability.needEstimatedWaitTime=%s",
                pod, "Visitor/Availability", organizationId, deploymentId, buttonId, needEstimatedWaitTime ? 1 : 0);
    }
}
