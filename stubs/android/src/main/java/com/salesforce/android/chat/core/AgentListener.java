// Stand-in for the Salesforce chat core SDK (not served here): hears queue position and wait time while waiting for an agent.
package com.salesforce.android.chat.core;

public interface AgentListener {
    void onQueueUpdated(int position, int estimatedWaitTime);

    void onQueueWaitTime(int estimatedWaitTime);
}
