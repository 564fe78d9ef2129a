/*
 * Fans out session callbacks and poll-result messages to two separate groups of subscribers.
 * Session events reach only the session listeners, and messages reach only the message listeners.
 * Both groups live in concurrent sets, so listeners can be added or removed while an event is
 * being delivered. Objects such as the session creator and deleter register themselves here in
 * their constructors.
 */
package rendavan.lifecycle;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import chat.poll.model.PollResult;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards every lifecycle and message event to all registered listeners.
 */
public class CompositeLifecycleListener implements SessionListener, MessageListener {
    Set<SessionListener> listeners;
    Set<MessageListener> messageListeners;

    CompositeLifecycleListener() {
        // Sets backed by ConcurrentHashMap ignore duplicate registrations and reject null with a
        // NullPointerException. Their iterators are weakly consistent, so a listener added during
        // a loop may or may not receive the event being delivered.
        listeners = Collections.newSetFromMap(new ConcurrentHashMap<SessionListener, Boolean>());
        messageListeners = Collections.newSetFromMap(new ConcurrentHashMap<MessageListener, Boolean>());
    }

    @Override
    public void onError(Throwable e) {
        for (SessionListener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onMessage(PollResult pollResult) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onMessage(pollResult);
        }
    }

    void addMessageListener(MessageListener messageListener) {
        messageListeners.add(messageListener);
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
        for (SessionListener listener : listeners) {
            listener.onStateChanged(newState, previousState);
        }
    }

    /**
     * Returns this so that registrations can be chained; adding the same listener a second time
     * has no further effect.
     */
    public CompositeLifecycleListener addListener(SessionListener listener) {
        listeners.add(listener);
        return this;
    }

    public CompositeLifecycleListener removeListener(SessionListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void onSessionInfo(SessionInfo sessionInfo) {
        for (SessionListener listener : listeners) {
            listener.onSessionInfo(sessionInfo);
        }
    }
}
