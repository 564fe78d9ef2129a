package rendavan.lifecycle;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

/**
 * Hears the RendaVan session lifecycle. The session info of a new session is its affinity
 * provider, so by default onSessionInfo hands it to setAffinityProvider.
 */
public interface SessionListener {
    void onStateChanged(LiveAgentState newState, LiveAgentState previousState);

    void onError(Throwable e);

    default void onSessionInfo(SessionInfo sessionInfo) {
        setAffinityProvider(sessionInfo);
    }

    default void setAffinityProvider(SessionInfo affinityProvider) {
    }
}
