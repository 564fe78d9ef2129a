// Stand-in for the Salesforce chat UI SDK (not served here): the chat UI client. startChatSession builds the first
// commit's own chat/session/ChatSession for the configuration, hands it the registered session state and pre-chat
// listeners, and starts it; endChatSession ends it. In the app's sources: it hands on to ChatSession.
package com.salesforce.android.chat.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.salesforce.android.chat.core.SessionStateListener;

import chat.session.ChatSession;
import sdk.mobile.service.chat.ui.ChatConfig;
import sdk.mobile.service.chat.ui.PreChatListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps state and pre-chat listeners even before any ChatSession exists, and hands them to each
 * new session in startChatSession. Adding or removing a listener while a session exists also
 * applies the change to that session.
 */
public class ChatUIClient {
    private final Context context;
    private final ChatUIConfiguration configuration;
    /**
     * A set, so adding the same listener twice has no effect. Because it copies on write, the loop
     * in startChatSession works on a snapshot.
     */
    private final Set<SessionStateListener> stateListeners = new CopyOnWriteArraySet<>();
    /**
     * Maps each UI listener to the adapter made for it, so that removal can find the same adapter
     * instance the session was given.
     */
    private final Map<PreChatUIListener, PreChatListener> preChatListeners = new ConcurrentHashMap<>();
    private ChatSession chatSession;

    ChatUIClient(Context context, ChatUIConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void addSessionStateListener(SessionStateListener listener) {
        stateListeners.add(listener);
        if (chatSession != null) chatSession.addEventListener(listener);
    }

    public void removeSessionStateListener(SessionStateListener listener) {
        stateListeners.remove(listener);
        if (chatSession != null) chatSession.removeEventListener(listener);
    }

    public void addPreChatUIListener(final PreChatUIListener listener) {
        PreChatListener adapter = new PreChatListener() {
            @Override
            public void onPreChatSubmitted() {
                listener.onPreChatSubmitted();
            }

            @Override
            public void onPreChatCancelled() {
                listener.onPreChatCancelled();
            }
        };
        preChatListeners.put(listener, adapter);
        if (chatSession != null) chatSession.addPreChatListener(adapter);
    }

    public void removePreChatUIListener(PreChatUIListener listener) {
        PreChatListener adapter = preChatListeners.remove(listener);
        if (chatSession != null && adapter != null) chatSession.removePreChatListener(adapter);
    }

    public void startChatSession(FragmentActivity activity) {
        // Each call builds a new session and replaces the field, without ending any earlier
        // session.
        chatSession = new ChatSession.Builder()
                .setContext(context)
                .setConfig(new ChatConfig(configuration.getChatConfiguration()))
                .build();
        // Listeners are attached before startChat, so they hear the session's first events.
        for (SessionStateListener listener : stateListeners) chatSession.addEventListener(listener);
        for (PreChatListener adapter : preChatListeners.values()) chatSession.addPreChatListener(adapter);
        chatSession.startChat(activity);
    }

    public void endChatSession() {
        // Does nothing before startChatSession has been called.
        if (chatSession != null) chatSession.endChat();
    }

    public ChatSession getChatSession() {
        // Null until startChatSession has run.
        return chatSession;
    }
}
