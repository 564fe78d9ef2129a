/*
 * Creates the chasitor request objects, copying values out of a SessionInfo into each one at
 * creation time. Callers then give the returned object a pod, Gson and sequence number through
 * buildRequest. ChatEndRequest, NotTypingRequest, SneakPeekRequest and TypingRequest hold these
 * values in final fields, so later changes to the SessionInfo do not reach requests already made.
 * A null SessionInfo fails with a NullPointerException on the first getter call.
 */
package com.salesforce.android.chat.core.chasitor;

import com.salesforce.android.chat.core.ChatConfiguration;
import rendavan.lifecycle.SessionInfo;

public class RequestFactory {
    /**
     * The only factory method that takes no SessionInfo; its four arguments are passed straight
     * through in the same order.
     */
    public SessionRequest createSessionRequest(String organizationId, String deploymentId, String buttonId, boolean sessionRequestInfoBuilder) {
        return new SessionRequest(organizationId, deploymentId, buttonId, sessionRequestInfoBuilder);
    }

    public ChatEndRequest createChatEndRequest(SessionInfo sessionInfo) {
        return new ChatEndRequest(sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }

    public ConfiguredChatRequest createConfiguredChatRequest(ChatConfiguration chatConfiguration, SessionInfo sessionInfo) {
        // Unlike the others, this also passes the session id, ahead of the session key and
        // affinity token.
        return new ConfiguredChatRequest(chatConfiguration, sessionInfo.getSessionId(), sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }

    public SessionStatusRequest createSessionStatusRequest(String config, SessionInfo sessionInfo) {
        return new SessionStatusRequest(config, sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }

    public NotTypingRequest createNotTypingRequest(SessionInfo sessionInfo) {
        return new NotTypingRequest(sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }

    /**
     * The option varargs may be empty; Java hands them on as an array.
     */
    public PollRequest createPollRequest(SessionInfo sessionInfo, PollRequest.Option... config) {
        return new PollRequest(sessionInfo.getSessionKey(), sessionInfo.getAffinityToken(), config);
    }

    public SneakPeekRequest createSneakPeekRequest(CharSequence config, SessionInfo sessionInfo) {
        return new SneakPeekRequest(config, sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }

    public TypingRequest createTypingRequest(SessionInfo sessionInfo) {
        return new TypingRequest(sessionInfo.getSessionKey(), sessionInfo.getAffinityToken());
    }
}
