// Stand-in for the Salesforce chat core SDK (not served here): why a chat session ended.
package com.salesforce.android.chat.core.model;

public enum ChatEndReason {
    EndedByClient, EndedByAgent, NoAgentsAvailable, LiveAgentTimeout, NetworkError, Unknown
}
