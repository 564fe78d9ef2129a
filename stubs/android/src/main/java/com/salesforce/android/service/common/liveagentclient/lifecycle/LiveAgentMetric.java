// Stand-in for the Salesforce service-common SDK (not served here): the events (metrics) that move the live-agent lifecycle from state to state.
package com.salesforce.android.service.common.liveagentclient.lifecycle;

public enum LiveAgentMetric {
    Created, ConnectionEstablished, SessionInfoReceived, DeleteRequested, Deleted
}
