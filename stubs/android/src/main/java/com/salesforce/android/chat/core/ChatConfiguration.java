// Stand-in for the Salesforce chat core SDK (not served here): the org, deployment, button and live-agent pod a chat connects to, and its pre-chat fields.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the ids, visitor name and pre-chat fields as given; build copies the field list into an
 * unmodifiable list, so fields added to the builder afterwards do not reach a built configuration.
 */
public class ChatConfiguration {
    private final String organizationId;
    private final String deploymentId;
    private final String buttonId;
    private final String liveAgentPod;
    private final String visitorName;
    private final List<ChatUserData> chatUserData;

    private ChatConfiguration(Builder builder) {
        organizationId = builder.organizationId;
        deploymentId = builder.deploymentId;
        buttonId = builder.buttonId;
        liveAgentPod = builder.liveAgentPod;
        visitorName = builder.visitorName;
        chatUserData = Collections.unmodifiableList(new ArrayList<>(builder.chatUserData));
    }

    public static Builder builder(String organizationId, String deploymentId, String buttonId, String liveAgentPod) {
        return new Builder(organizationId, deploymentId, buttonId, liveAgentPod);
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getLiveAgentPod() {
        return liveAgentPod;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public List<ChatUserData> getChatUserData() {
        return chatUserData;
    }

    public static class Builder {
        private final String organizationId;
        private final String deploymentId;
        private final String buttonId;
        private final String liveAgentPod;
        private String visitorName = "Visitor";
        private final List<ChatUserData> chatUserData = new ArrayList<>();

        Builder(String organizationId, String deploymentId, String buttonId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.deploymentId = deploymentId;
            this.buttonId = buttonId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder chatUserData(ChatUserData... data) {
            chatUserData.addAll(Arrays.asList(data));
            return this;
        }

        public Builder visitorName(String name) {
            visitorName = name;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
