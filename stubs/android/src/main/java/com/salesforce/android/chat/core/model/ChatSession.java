// Stand-in for the Salesforce chat core SDK (not served here): an established chat session (its id and visitor).
package com.salesforce.android.chat.core.model;

public class ChatSession {
    private final String sessionId;
    private final String visitorName;

    public ChatSession(String sessionId, String visitorName) {
        this.sessionId = sessionId;
        this.visitorName = visitorName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitorName() {
        return visitorName;
    }
}
