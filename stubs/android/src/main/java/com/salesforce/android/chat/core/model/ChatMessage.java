// Stand-in for the Salesforce chat core SDK (not served here): one chat message from the agent.
package com.salesforce.android.chat.core.model;

import java.util.Date;

public class ChatMessage {
    private final String agentName;
    private final String agentId;
    private final String text;
    private final Date timestamp;

    public ChatMessage(String agentName, String agentId, String text, Date timestamp) {
        this.agentName = agentName;
        this.agentId = agentId;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getText() {
        return text;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
