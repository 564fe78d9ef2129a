/*
 * Wires one OkHttp client with an affinity interceptor into a SessionService and into a
 * metric-driven StateMachine. It hands both, with the shared CompositeLifecycleListener, to a
 * SessionCreator and a SessionDeleter. The session is itself one of those listeners: it stores the
 * session info it hears and, once Connected, runs a poll loop in which each reply leads to the
 * next poll. start and end only record a metric and update the machine, so every state change
 * reaches the listeners through the machine.
 */
package rendavan.lifecycle;

import com.google.gson.Gson;
import com.salesforce.android.chat.core.chasitor.RequestFactory;
import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentMetric;
import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import app.affinity.AffinityInterceptor;
import app.request.RendaVanFactory;
import app.request.RestRequest;
import chat.poll.model.PollResult;
import rendavan.lifecycle.session.SessionCreator;
import rendavan.lifecycle.session.SessionDeleter;
import rendavan.util.control.Async;
import rendavan.util.state.StateMachine;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One RendaVan session: start asks for a session (Connecting), the SessionCreator fills in the
 * session info (Connected), messages are then polled and handed to the message listeners until
 * end asks for the session to be deleted (Deleting, then Ended).
 */
public class RendaVanSession implements SessionListener, Async.ResponseCallback<PollResult>, Async.FailureCallback {
    private final CompositeLifecycleListener listeners = new CompositeLifecycleListener();
    private final StateMachine<LiveAgentState, LiveAgentMetric> metrics;
    private final SessionService sessionService;
    private final RequestFactory requestFactory = new RequestFactory();
    private volatile SessionInfo sessionInfo;

    public RendaVanSession(RendaVanConfig config, Gson gson) {
        AffinityInterceptor affinityInterceptor = new AffinityInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(affinityInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // Transitions are tried in the order they were added. Reaching Connected needs both
        // ConnectionEstablished and SessionInfoReceived to be recorded. Deleted leads to Ended
        // from any state except Ended itself.
        metrics = new StateMachine<LiveAgentState, LiveAgentMetric>(LiveAgentState.Ready, LiveAgentMetric.class, listeners::onStateChanged)
                .addTransition(LiveAgentState.Ready, LiveAgentState.Connecting, LiveAgentMetric.Created)
                .addTransition(LiveAgentState.Connecting, LiveAgentState.Connected, LiveAgentMetric.ConnectionEstablished, LiveAgentMetric.SessionInfoReceived)
                .addTransition(LiveAgentState.Connecting, LiveAgentState.Deleting, LiveAgentMetric.DeleteRequested)
                .addTransition(LiveAgentState.Connected, LiveAgentState.Deleting, LiveAgentMetric.DeleteRequested)
                .addTransition(null, LiveAgentState.Ended, LiveAgentMetric.Deleted);
        sessionService = new SessionService(config, gson, client);
        // The session listens in order to keep its info and to start polling; the interceptor is
        // added so that it hears the lifecycle of this same session.
        listeners.addListener(this);
        listeners.addListener(affinityInterceptor);
        new SessionCreator(sessionService, new RendaVanFactory(), listeners, metrics);
        new SessionDeleter(sessionService, new RendaVanFactory(), listeners, metrics);
    }

    public RendaVanSession addSessionListener(SessionListener listener) {
        listeners.addListener(listener);
        return this;
    }

    public RendaVanSession addMessageListener(MessageListener listener) {
        listeners.addMessageListener(listener);
        return this;
    }

    public void start() {
        // From Ready this moves to Connecting. From any other state no move happens, and Created
        // stays recorded until the next move clears it.
        metrics.setMetric(LiveAgentMetric.Created);
        metrics.update();
    }

    public void end() {
        // From Connecting or Connected this moves to Deleting; from Ready or Ended it only stays
        // recorded.
        metrics.setMetric(LiveAgentMetric.DeleteRequested);
        metrics.update();
    }

    public LiveAgentState getState() {
        return metrics.getState();
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public <T> Async<T> send(RestRequest request, Class<T> responseType) {
        return sessionService.send(request, responseType);
    }

    @Override
    public void onSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
        // Entering Connected starts the poll loop; each reply handled below asks for the next
        // poll.
        if (newState == LiveAgentState.Connected) {
            poll();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    private void poll() {
        SessionInfo info = sessionInfo;
        // The loop stops once the state has left Connected, for instance after end, or while no
        // session info is held.
        if (info == null || metrics.getState() != LiveAgentState.Connected) return;
        // The session is passed as the handler, so Async registers it for both the response
        // callback and the failure callback.
        sessionService.send(requestFactory.createPollRequest(info), PollResult.class).addHandler(this);
    }

    /**
     * A poll reply; an empty one (no messages before the server's timeout) is not passed on.
     */
    @Override
    public void handleSessionInfo(Async<?> future, PollResult result) {
        // SessionService hands back a null result for an empty reply body.
        if (result != null && result.getMessages() != null) {
            listeners.onMessage(result);
        }
        // Polls again whether or not the reply carried messages; poll itself stops the loop once
        // the state has moved on.
        poll();
    }

    @Override
    public void onFailure(Async<?> result, Throwable throwable) {
        // A failed poll while the session is up means the connection is gone.
        if (metrics.getState() == LiveAgentState.Connected) {
            // A failure sends no further poll, so the loop ends here; outside Connected the
            // failure is dropped without telling anyone.
            listeners.onError(throwable);
        }
    }
}
