package rendavan.lifecycle;

/**
 * The connection details RendaVan hands out for one session. The affinity token pins every later
 * request of the session to the same server; callers read it as getAffinity or getAffinityToken.
 */
public class SessionInfo {
    private final String sessionId;
    private final String sessionKey;
    private final String affinityToken;
    private final long clientPollTimeoutMillis;

    public SessionInfo(String sessionId, String sessionKey, String affinityToken, long clientPollTimeoutMillis) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.affinityToken = affinityToken;
        this.clientPollTimeoutMillis = clientPollTimeoutMillis;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getAffinityToken() {
        return affinityToken;
    }

    public String getAffinity() {
        return affinityToken;
    }

    public long getClientPollTimeoutMillis() {
        return clientPollTimeoutMillis;
    }
}
