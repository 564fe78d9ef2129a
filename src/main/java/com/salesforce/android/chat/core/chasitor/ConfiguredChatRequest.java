/*
 * Builds the ChasitorInit POST that starts a chat on a session that already exists. The
 * constructor copies the org, deployment and button ids and the visitor name from
 * ChatConfiguration, and turns each ChatUserData into a PreChatDetail. Gson then serializes every
 * non-transient field into the body, and buildRequest puts the session key, affinity and sequence
 * number in headers. ChatService.startChat gets one through RequestFactory once the session
 * reaches Connected. The constructor is package-private, so only code in this package creates it.
 */
package com.salesforce.android.chat.core.chasitor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;
import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Starts the chat for a session: posts the org, deployment and button of the configuration, the
 * session id, the visitor's name and the pre-chat fields to ChasitorInit.
 */
public class ConfiguredChatRequest implements RestRequest {
    /**
     * Transient, so Gson leaves it out of the body; it is used only for the affinity header.
     */
    private final transient String affinity;
    private final transient String sessionKey;
    @SerializedName("organizationId")
    private String organizationId;
    @SerializedName("deploymentId")
    private String deploymentId;
    @SerializedName("buttonId")
    private String buttonId;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("visitorName")
    private String visitorName;
    /**
     * Starts as an empty list, so a configuration without user data still sends "prechatDetails":
     * [] instead of leaving the key out.
     */
    @SerializedName("prechatDetails")
    private List<PreChatDetail> prechatDetails = new ArrayList<>();
    /**
     * Neither flag is changed anywhere in this class, so both are always serialized as true.
     */
    @SerializedName("receiveQueueUpdates")
    private boolean receiveQueueUpdates = true;
    @SerializedName("isPost")
    private boolean isPost = true;

    /**
     * configuration and its getChatUserData() must be non-null, because the loop iterates over the
     * result directly. Details keep the order of the configuration's user data.
     */
    ConfiguredChatRequest(ChatConfiguration configuration, String sessionId, String sessionKey, String affinity) {
        this.organizationId = configuration.getOrganizationId();
        this.deploymentId = configuration.getDeploymentId();
        this.buttonId = configuration.getButtonId();
        this.visitorName = configuration.getVisitorName();
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
        for (ChatUserData data : configuration.getChatUserData()) {
            prechatDetails.add(new PreChatDetail(data));
        }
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
        return String.format("https://%s/chat/rest/%s", pod, "Chasitor/ChasitorInit");
    }

    /**
     * One body entry per pre-chat field: the label the agent sees, the value as text, and whether
     * it is shown to the agent.
     */
    private static class PreChatDetail {
        @SerializedName("label")
        private String label;
        @SerializedName("value")
        private String value;
        @SerializedName("displayToAgent")
        private boolean displayToAgent;

        PreChatDetail(ChatUserData data) {
            this.label = data.getAgentLabel();
            // A null value stays null, which Gson leaves out by default. Any other value goes
            // through toString, so Integer 42 is sent as "42".
            this.value = data.getValue() == null ? null : data.getValue().toString();
            this.displayToAgent = data.isDisplayedToAgent();
        }
    }
}
