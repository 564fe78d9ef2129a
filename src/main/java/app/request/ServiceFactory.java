/*
 * Supplies the session store and the create, state and reconnect requests.
 */
package app.request;

import rendavan.lifecycle.SessionInfo;

public interface ServiceFactory {
    SessionStore createStore();

    CreateSessionRequest createSession(SessionInfo provider);

    StateRequest createState(SessionInfo provider);

    ReconnectRequest createReconnect(SessionInfo provider, long offset);
}
