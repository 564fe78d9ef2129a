/*
 * Opens a server session when the state machine enters Connecting and turns the server's reply
 * into state-machine metrics. The create request is sent with this object as its handler. A
 * returned ConnectionInfo becomes a SessionInfo, which is broadcast through the composite so that
 * other listeners, such as the deleter, can keep it. After the broadcast, the SessionInfoReceived
 * metric is set. On completion the ConnectionEstablished metric is set, and on failure the metrics
 * are reset to Deleted and the error is broadcast.
 */
package rendavan.lifecycle.session;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentMetric;
import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import rendavan.lifecycle.CompositeLifecycleListener;
import rendavan.lifecycle.RendaVanSession;
import rendavan.lifecycle.SessionInfo;
import rendavan.lifecycle.SessionListener;
import rendavan.lifecycle.SessionService;
import chat.poll.model.ConnectionInfo;
import app.request.ServiceFactory;
import rendavan.util.control.Async;
import rendavan.util.logging.Logger;
import rendavan.util.logging.LoggerFactory;
import rendavan.util.state.StateMachine;

public class SessionCreator implements Async.ResponseCallback<ConnectionInfo>, Async.FailureCallback, Async.ResultCallback, SessionListener {
    private static final Logger logger = LoggerFactory.getLogger(RendaVanSession.class);

    private final ServiceFactory requestFactory;
    private final SessionService sessionService;
    private final CompositeLifecycleListener listeners;
    private final StateMachine<LiveAgentState, LiveAgentMetric> metrics;

    public SessionCreator(SessionService sessionService, ServiceFactory requestFactory, CompositeLifecycleListener listeners, StateMachine<LiveAgentState, LiveAgentMetric> metrics) {
        this.sessionService = sessionService;
        this.requestFactory = requestFactory;
        // Because this object is also a member of the composite, its own broadcasts loop back to
        // it; the empty onSessionInfo and onError below absorb them.
        listeners.addListener(this);
        this.listeners = listeners;
        this.metrics = metrics;
    }

    @Override
    public void onSuccess(Async<?> result) {

        StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
        metrics.setMetric(LiveAgentMetric.ConnectionEstablished);
        metrics.update();
    }

    @Override
    public void handleSessionInfo(Async<?> future, ConnectionInfo resultData) {
        // The session info is broadcast before update is called, so every listener already holds
        // it by the time the state machine is asked to move on.
        SessionInfo sessionInfo = new SessionInfo(resultData.getConnectionId(), resultData.getEncryptionKey(), resultData.getAffinityToken(), resultData.getClientPollTimeoutMillis());
        listeners.onSessionInfo(sessionInfo);

        StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
        metrics.setMetric(LiveAgentMetric.SessionInfoReceived);
        metrics.update();
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
        // A new session is requested as soon as the client starts connecting.
        switch (newState) {
            case Connecting:
                // Only the Connecting state triggers a request; every other state falls through
                // without any action. The handler passed in is this object, which implements the
                // response, result and failure callbacks.
                sessionService.send(requestFactory.createStore(), ConnectionInfo.class).addHandler(this);
                break;
        }
    }


    @Override
    public void onFailure(Async<?> result, Throwable throwable) {
        logger.error("RendaVan session has encountered an error while creating a session - {}", throwable);

        StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
        // Metrics are cleared before Deleted is set, so a failed creation sends the state machine
        // toward deletion instead of leaving any earlier metric in play.
        metrics.clearMetrics();
        metrics.setMetric(LiveAgentMetric.Deleted);
        metrics.update();

        // The error goes to every session listener, including this object, whose onError ignores
        // it.
        listeners.onError(throwable);
    }

    @Override
    public void onSessionInfo(SessionInfo sessionInfo) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
