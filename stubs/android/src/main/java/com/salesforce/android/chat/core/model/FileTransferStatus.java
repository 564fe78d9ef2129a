// Stand-in for the Salesforce chat core SDK (not served here): the states of a file transfer to the agent.
package com.salesforce.android.chat.core.model;

public enum FileTransferStatus {
    Requested, Cancelled, Failed, Completed
}
