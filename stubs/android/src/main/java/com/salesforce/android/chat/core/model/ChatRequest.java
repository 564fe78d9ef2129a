// Stand-in for the Salesforce chat core SDK (not served here): the server's answer to a chat request (queue position and wait).
package com.salesforce.android.chat.core.model;

public class ChatRequest {
    private final int queuePosition;
    private final int estimatedWaitTime;

    public ChatRequest(int queuePosition, int estimatedWaitTime) {
        this.queuePosition = queuePosition;
        this.estimatedWaitTime = estimatedWaitTime;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public int getEstimatedWaitTime() {
        return estimatedWaitTime;
    }
}
