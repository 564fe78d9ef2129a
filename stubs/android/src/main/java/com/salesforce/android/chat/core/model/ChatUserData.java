// Stand-in for the Salesforce chat core SDK (not served here): one pre-chat field (label, value, whether the agent's transcript shows it); the
// pre-chat form sets the value the user gives.
package com.salesforce.android.chat.core.model;

public class ChatUserData {
    private final String agentLabel;
    private Object value;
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

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isDisplayedToAgent() {
        return displayedToAgent;
    }
}
