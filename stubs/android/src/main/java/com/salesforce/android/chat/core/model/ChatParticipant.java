// Stand-in for the Salesforce chat core SDK (not served here): a participant who joined the chat.
package com.salesforce.android.chat.core.model;

public class ChatParticipant {
    private final String name;

    public ChatParticipant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
