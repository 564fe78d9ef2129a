// Stand-in for the Salesforce chat core SDK (not served here): agent availability as the server reports it.
package com.salesforce.android.chat.core.model;

public interface AvailabilityState {
    String getHost();

    enum Status {
        Unknown, NoAgentsAvailable, AgentsAvailable
    }
}
