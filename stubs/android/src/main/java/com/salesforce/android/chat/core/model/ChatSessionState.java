// Stand-in for the Salesforce chat core SDK (not served here): the states a chat session passes through.
package com.salesforce.android.chat.core.model;

public enum ChatSessionState {
    Ready, Verification, Initializing, Connecting, InQueue, Connected, Ending, Disconnected
}
