// Stand-in for the Salesforce chat core SDK (not served here): the chat's connection to its RendaVan session: it tells its listener when the
// connection is lost (a lifecycle error while connected) and ends the session on a disconnect.
package com.salesforce.android.chat.core.internal.service;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import rendavan.lifecycle.RendaVanSession;
import rendavan.lifecycle.SessionListener;
import sdk.service.android.common.core.utilities.logging.ServiceLogger;
import sdk.service.android.common.core.utilities.logging.ServiceLogging;

public class ChatConnection implements SessionListener {
    private static final ServiceLogger LOG = ServiceLogging.getLogger(ChatConnection.class);

    private final RendaVanSession session;
    private Listener listener;

    public ChatConnection(RendaVanSession session) {
        this.session = session;
        session.addSessionListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void handleDisconnect(String message) {
        LOG.info("Disconnected: {}", message);
        LiveAgentState state = session.getState();
        if (state == LiveAgentState.Connecting || state == LiveAgentState.Connected) {
            session.end();
        }
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
    }

    @Override
    public void onError(Throwable e) {
        if (session.getState() == LiveAgentState.Connected && listener != null) {
            listener.onConnectionLost();
        }
    }

    /** Hears that the connection was lost. */
    public interface Listener {
        void onConnectionLost();
    }
}
