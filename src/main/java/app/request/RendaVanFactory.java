/*
 * Creates the session store and request objects, copying the session key and, for create and state
 * requests, the affinity from the given SessionInfo.
 */
package app.request;

import rendavan.lifecycle.SessionInfo;

public class RendaVanFactory implements ServiceFactory {

    @Override
    public SessionStore createStore() {
        return new SessionStore();
    }

    @Override
    public CreateSessionRequest createSession(final SessionInfo provider) {
        return new CreateSessionRequest(provider.getSessionKey(), provider.getAffinity());
    }

    @Override
    public StateRequest createState(final SessionInfo provider) {
        return new StateRequest(provider.getSessionKey(), provider.getAffinity());
    }

    @Override
    public ReconnectRequest createReconnect(final SessionInfo provider, long offset) {
        // Affinity is not passed, since the reconnect request always sends "null"; the offset
        // comes from the caller.
        return new ReconnectRequest(provider.getSessionKey(), offset);
    }
}
