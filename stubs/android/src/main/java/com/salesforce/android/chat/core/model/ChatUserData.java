// Stand-in for the Salesforce chat core SDK (not served here): one pre-chat field (label, value, whether the agent's transcript shows it).
package com.salesforce.android.chat.core.model;

public class ChatUserData {
    private final String agentLabel;
    private final Object value;
    private final boolean displayedToAgent;

    public ChatUserData(String agentLabel, Object value, boolean displayedToAgent) {
        this.agentLabel = agentLabel;
        this.value = value;
        this.displayedToAgent = displayedToAgent;
    }

    public String getAgentLabel() {
        return agentLabel;
    }

    public Object getValue() {
        return value;
    }

    public boolean isDisplayedToAgent() {
        return displayedToAgent;
    }
}
