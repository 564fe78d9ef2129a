// Stand-in for the Salesforce service-common SDK (not served here): the live-agent client's lifecycle states.
package com.salesforce.android.service.common.liveagentclient.lifecycle;

public enum LiveAgentState {
    Ready, Connecting, Connected, Deleting, Ended
}
