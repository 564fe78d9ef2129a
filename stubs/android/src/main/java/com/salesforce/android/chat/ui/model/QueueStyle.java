// Stand-in for the Salesforce chat UI SDK (not served here): how the queue is shown while waiting.
package com.salesforce.android.chat.ui.model;

public enum QueueStyle {
    None, Position, EstimatedWaitTime
}
