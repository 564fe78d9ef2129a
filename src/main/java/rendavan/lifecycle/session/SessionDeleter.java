/*
 * Ends the server session when the state machine enters Deleting. It keeps the last SessionInfo
 * broadcast through the composite and sends a request built from it, with this object registered
 * for both completion and error. Success, failure and the case with no stored info all end by
 * setting the Deleted metric, so deletion reaches the state machine either way. Failure also
 * broadcasts the error, and the stored info is cleared after each request finishes.
 */
package rendavan.lifecycle.session;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentMetric;
import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import rendavan.lifecycle.CompositeLifecycleListener;
import rendavan.lifecycle.SessionInfo;
import rendavan.lifecycle.SessionListener;
import rendavan.lifecycle.SessionService;
import chat.poll.model.AuthToken;
import app.request.ServiceFactory;
import rendavan.util.control.Async;
import rendavan.util.logging.Logger;
import rendavan.util.logging.LoggerFactory;
import rendavan.util.state.StateMachine;

public class SessionDeleter implements Async.ResultCallback, Async.FailureCallback, SessionListener {
    private static final Logger logger = LoggerFactory.getLogger(SessionDeleter.class);
    private final SessionService sessionService;
    private final ServiceFactory requestFactory;
    private final CompositeLifecycleListener listeners;
    private final StateMachine<LiveAgentState, LiveAgentMetric> metrics;
    /**
     * Holds null until a SessionInfo broadcast arrives and again after each delete request
     * finishes, so a later Deleting state without fresh info skips the server call.
     */
    private SessionInfo sessionInfo;


    public SessionDeleter(SessionService sessionService, ServiceFactory requestFactory, CompositeLifecycleListener listeners, StateMachine<LiveAgentState, LiveAgentMetric> metrics) {
        this.sessionService = sessionService;
        this.requestFactory = requestFactory;
        listeners.addListener(this);
        this.listeners = listeners;
        this.metrics = metrics;
    }

    private void deleteSession() {
        // Without session info there is nothing to delete on the server.
        if (sessionInfo == null) {
            StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
            LiveAgentMetric metric = LiveAgentMetric.Deleted;
            // The Deleted metric is still set here, so the state machine moves on even though no
            // request is sent.
            metrics.setMetric(metric);
            metrics.update();
            return;
        }
        // The same object handles completion and error, and both paths set Deleted and drop
        // sessionInfo.
        sessionService.send(requestFactory.createState(sessionInfo), AuthToken.class).onComplete(this).onError(this);
    }

    @Override
    public void onSuccess(Async<?> result) {
        StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
        LiveAgentMetric metric = LiveAgentMetric.Deleted;
        metrics.setMetric(metric);
        metrics.update();
        // The info is cleared after the update, so a new session starts without stale connection
        // details.
        sessionInfo = null;
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
        switch (newState) {
            case Deleting:
                deleteSession();
                break;
        }
    }


    @Override
    public void onFailure(Async<?> result, Throwable throwable) {
        // A failed delete is only logged as a warning, because the session is ended locally
        // regardless.
        logger.warn("RendaVan session has encountered an error while attempting to delete the session. Ending the session anyway. - {}", throwable);

        StateMachine<LiveAgentState, LiveAgentMetric> metrics = this.metrics;
        LiveAgentMetric metric = LiveAgentMetric.Deleted;
        metrics.setMetric(metric);
        metrics.update();

        // The error is broadcast to every session listener before sessionInfo is cleared.
        listeners.onError(throwable);
        sessionInfo = null;
    }


    @Override
    public void onSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public void onError(Throwable e) {

    }
}
