// Stand-in for the Salesforce chat core SDK (not served here): the chat service. It hands on to the first commit's own classes: the RendaVan
// session (rendavan.lifecycle) for the session's lifecycle and polling, the chasitor RequestFactory and RichMessageFactory
// for what the visitor sends, and CompositeChatListener for what it hears (poll messages turned into chat events).
package com.salesforce.android.chat.core.internal.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.chasitor.ChatMessageRequest;
import com.salesforce.android.chat.core.chasitor.RequestFactory;
import com.salesforce.android.chat.core.client.CompositeChatListener;
import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.menu.MenuEntry;
import com.salesforce.android.chat.core.menu.WindowMenu;
import com.salesforce.android.chat.core.menu.names.ChatAgentName;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatRequest;
import com.salesforce.android.chat.core.model.ChatSession;
import com.salesforce.android.chat.core.model.ChatSessionState;
import com.salesforce.android.chat.core.richmessage.RichMessageFactory;
import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import app.request.RestRequest;
import chat.poll.model.PollResult;
import chat.poll.model.response.TypedValue2;
import common.async.AsyncResult;
import common.async.SettableAsyncResult;
import rendavan.lifecycle.MessageListener;
import rendavan.lifecycle.RendaVanSession;
import rendavan.lifecycle.SessionInfo;
import rendavan.lifecycle.SessionListener;

import java.io.IOException;
import java.util.Date;

/**
 * Links a RendaVanSession to a CompositeChatListener. The constructor registers for lifecycle
 * changes and poll results. requestSession starts the session, and reaching Connected triggers
 * startChat, which posts the configured chat request and completes the pending session. onMessage
 * turns poll messages into listener events. endReason is recorded along each path and handed to
 * onChatEnded when the state becomes Ended.
 */
public class ChatService implements SessionListener, MessageListener {
    private final ChatConfiguration configuration;
    private final RendaVanSession session;
    private final RequestFactory requestFactory = new RequestFactory();
    private final RichMessageFactory richMessageFactory = new RichMessageFactory();
    private CompositeChatListener listener;
    /**
     * Created by the first requestSession and never reset here, so later calls get the same
     * result. It is read and written only while holding this object's lock.
     */
    private SettableAsyncResult<ChatSession> pendingSession;
    /**
     * Starts as Unknown and is written from session callbacks, which is why it is volatile.
     * onError overwrites it only while it is still Unknown.
     */
    private volatile ChatEndReason endReason = ChatEndReason.Unknown;
    /**
     * Set by ChatEstablished and used as the sender name for chat messages that carry no name.
     */
    private volatile String agentName;

    public ChatService(ChatConfiguration configuration, RendaVanSession session) {
        this.configuration = configuration;
        this.session = session;
        // Registering here means lifecycle and message callbacks may arrive as soon as the session
        // is started.
        session.addSessionListener(this);
        session.addMessageListener(this);
    }

    public void setListener(CompositeChatListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first call starts the session; later calls return the same pending result. chatKey
     * is not used.
     */
    public synchronized AsyncResult<ChatSession> requestSession(String chatKey) {
        if (pendingSession == null) {
            pendingSession = new SettableAsyncResult<>();
            session.start();
        }
        return pendingSession;
    }

    public AsyncResult<Void> sendMessage(String text) {
        SessionInfo info = session.getSessionInfo();
        // Each send method fails at once with an IllegalStateException when no SessionInfo exists,
        // and then no request is sent.
        if (info == null) return notConnected();
        return send(new ChatMessageRequest(text, info.getSessionKey(), info.getAffinityToken()));
    }

    public AsyncResult<Void> setTyping(boolean isTyping) {
        SessionInfo info = session.getSessionInfo();
        if (info == null) return notConnected();
        // true sends the typing request and false sends the not-typing request, both built from
        // the current SessionInfo.
        return send(isTyping ? requestFactory.createTypingRequest(info) : requestFactory.createNotTypingRequest(info));
    }

    public AsyncResult<Void> sendButtonSelection(int index, String value) {
        SessionInfo info = session.getSessionInfo();
        if (info == null) return notConnected();
        return send(richMessageFactory.createButtonMessage(index, value, info));
    }

    public AsyncResult<Void> sendFooterMenuSelection(int index, String text, String dialogId) {
        SessionInfo info = session.getSessionInfo();
        if (info == null) return notConnected();
        return send(richMessageFactory.createFooterMenuMessage(index, text, dialogId, info));
    }

    public AsyncResult<Void> sendWindowMenuSelection(int index, String value) {
        SessionInfo info = session.getSessionInfo();
        if (info == null) return notConnected();
        return send(richMessageFactory.createMenuMessage(index, value, info));
    }

    /** Ends the chat on the server (ChatEnd), then deletes the session, whatever ChatEnd answers. */
    public void endSession() {
        SessionInfo info = session.getSessionInfo();
        // Set before the checks, so whichever path ends the session reports EndedByClient on
        // Ended.
        endReason = ChatEndReason.EndedByClient;
        // With no session info, or in any state other than Connected, the session is ended at once
        // without sending ChatEnd.
        if (info == null || session.getState() != LiveAgentState.Connected) {
            session.end();
            return;
        }
        notifyState(ChatSessionState.Ending);
        session.send(requestFactory.createChatEndRequest(info), Void.class)
                .onComplete(result -> session.end())
                .onError((result, error) -> session.end());
    }

    /**
     * For example, a chat ended by the agent yields "Chat ended: EndedByAgent".
     */
    public String getDisconnectMessage() {
        return "Chat ended: " + endReason;
    }

    @Override
    public void onStateChanged(LiveAgentState newState, LiveAgentState previousState) {
        switch (newState) {
            case Connecting:
                notifyState(ChatSessionState.Connecting);
                break;
            case Connected:
                // Reaching Connected only starts the chat request; ChatSessionState.Connected is
                // reported later, when ChatEstablished arrives.
                startChat();
                break;
            case Ended:
                synchronized (this) {
                    // Fails the pending session under the lock, then reports Disconnected and the
                    // recorded end reason.
                    if (pendingSession != null) pendingSession.setError(new IOException("The chat session ended"));
                }
                notifyState(ChatSessionState.Disconnected);
                if (listener != null) listener.onChatEnded(endReason);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error while not Connected and with no reason yet makes the reason NetworkError. An
        // error while Connected leaves the reason unchanged.
        if (e != null && endReason == ChatEndReason.Unknown && session.getState() != LiveAgentState.Connected) {
            endReason = ChatEndReason.NetworkError;
        }
    }

    private void startChat() {
        // Read when the state becomes Connected and captured for the callbacks below.
        final SessionInfo info = session.getSessionInfo();
        session.send(requestFactory.createConfiguredChatRequest(configuration, info), Void.class)
                .onComplete(result -> {
                    // InQueue is reported before the pending session is completed with the session
                    // id and visitor name.
                    notifyState(ChatSessionState.InQueue);
                    synchronized (ChatService.this) {
                        if (pendingSession != null) {
                            pendingSession.setResult(new ChatSession(info.getSessionId(), configuration.getVisitorName())).complete();
                        }
                    }
                })
                .onError((result, error) -> {
                    synchronized (ChatService.this) {
                        if (pendingSession != null) pendingSession.setError(error);
                    }
                    // Records NetworkError before ending, so the Ended branch reports that reason.
                    endReason = ChatEndReason.NetworkError;
                    session.end();
                });
    }

    @Override
    public void onMessage(PollResult pollResult) {
        // Without a listener the whole batch is dropped, including a ChatEnded message, so the
        // session is not ended from here.
        if (listener == null) return;
        for (TypedValue2 message : pollResult.getMessages()) {
            String type = message.getType();
            // ChatRequestSuccess raises onChatRequest and onQueueUpdated with the same position
            // and wait, using 0 for a missing field.
            if ("ChatRequestSuccess".equals(type)) {
                JsonObject body = message.valueAs(JsonObject.class);
                int position = intOf(body, "queuePosition");
                int wait = intOf(body, "estimatedWaitTime");
                listener.onChatRequest(new ChatRequest(position, wait));
                listener.onQueueUpdated(position, wait);
            } else if ("QueueUpdate".equals(type)) {
                JsonObject body = message.valueAs(JsonObject.class);
                listener.onQueueUpdated(intOf(body, "position"), intOf(body, "estimatedWaitTime"));
            } else if ("ChatEstablished".equals(type)) {
                ChatAgentName name = message.valueAs(ChatAgentName.class);
                // When no agent name can be read, agentName becomes null and onAgentNameChanged
                // receives null.
                agentName = name == null ? null : name.getName();
                notifyState(ChatSessionState.Connected);
                listener.onChatEstablished();
                listener.onAgentNameChanged(agentName);
            } else if ("ChatMessage".equals(type)) {
                JsonObject body = message.valueAs(JsonObject.class);
                String name = stringOf(body, "name");
                // The timestamp is the time the client handles the poll result, not a time sent by
                // the server.
                listener.onChatMessage(new ChatMessage(name != null ? name : agentName, stringOf(body, "agentId"),
                        stringOf(body, "text"), new Date()));
            } else if ("AgentTyping".equals(type)) {
                listener.onAgentTyping(true);
            } else if ("AgentNotTyping".equals(type)) {
                listener.onAgentTyping(false);
            } else if ("RichMessage".equals(type)) {
                // Only ChatWindowMenu and ChatWindowButton entries reach the listener; any other
                // rich message type is ignored.
                MenuEntry entry = message.valueAs(MenuEntry.class);
                if ("ChatWindowMenu".equals(entry.getType())) {
                    listener.onWindowMenu(entry.getValueAs(WindowMenu.class));
                } else if ("ChatWindowButton".equals(entry.getType())) {
                    listener.onButtonMenu(entry.getValueAs(ButtonMenu.class));
                }
            } else if ("ChatEnded".equals(type)) {
                endReason = ChatEndReason.EndedByAgent;
                // Ending here leads to the Ended callback, which reports EndedByAgent.
                session.end();
            }
        }
    }

    private void notifyState(ChatSessionState state) {
        if (listener != null) listener.onSessionStateChanged(state);
    }

    /**
     * Turns the session's send into a plain result: it completes with null on success and carries
     * the error on failure.
     */
    private AsyncResult<Void> send(RestRequest request) {
        final SettableAsyncResult<Void> result = new SettableAsyncResult<>();
        session.send(request, Void.class)
                .onComplete(done -> result.setResult(null).complete())
                .onError((done, error) -> result.setError(error));
        return result;
    }

    private static AsyncResult<Void> notConnected() {
        return SettableAsyncResult.failed(new IllegalStateException("No chat session"));
    }

    /**
     * A missing field, a null body or a JSON null all give 0. For example, QueueUpdate
     * {"position":3} gives position 3 and wait 0.
     */
    private static int intOf(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String stringOf(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        // Follows the same rule as intOf but returns null in place of 0.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
