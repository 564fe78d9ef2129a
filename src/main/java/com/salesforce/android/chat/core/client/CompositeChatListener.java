/*
 * Fans out every chat event to the listeners registered for that event's category, so one object
 * can serve as the single listener of both the connection and the service. Six sets hold the
 * registrations, one per listener interface, and each callback loops over its matching set and
 * passes the argument through unchanged. Registration goes through package-private add methods,
 * which the client class calls. A lost connection is reported to session listeners as a chat that
 * ended for an unknown reason.
 */
package com.salesforce.android.chat.core.client;

import com.salesforce.android.chat.core.AgentListener;
import com.salesforce.android.chat.core.ChatListener;
import com.salesforce.android.chat.core.FileTransferListener;
import com.salesforce.android.chat.core.FileTransferRequest;
import com.salesforce.android.chat.core.MenuListener;
import com.salesforce.android.chat.core.RequestListener;
import com.salesforce.android.chat.core.SessionListener;
import com.salesforce.android.chat.core.internal.service.ChatConnection;
import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatParticipant;
import com.salesforce.android.chat.core.model.ChatRequest;
import com.salesforce.android.chat.core.model.ChatSessionState;
import com.salesforce.android.chat.core.model.FileTransferStatus;
import com.salesforce.android.chat.core.menu.FooterMenu;
import com.salesforce.android.chat.core.menu.WindowMenu;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every callback runs synchronously on the caller's thread. Listeners are called in set iteration
 * order, not in registration order. Nothing catches exceptions, so a listener that throws stops
 * the listeners after it from being notified for that event.
 */
public class CompositeChatListener implements ChatListener, MenuListener, SessionListener, RequestListener, AgentListener, FileTransferListener, ChatConnection.Listener {
    /**
     * Sets backed by ConcurrentHashMap let a listener be added while a dispatch loop is running
     * without a ConcurrentModificationException, though that loop may or may not reach the new
     * listener. Adding an equal listener a second time has no effect, and adding null throws
     * NullPointerException.
     */
    private Set<ChatListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<ChatListener, Boolean>());
    private Set<SessionListener> sessionListeners = Collections.newSetFromMap(new ConcurrentHashMap<SessionListener, Boolean>());
    private Set<RequestListener> requestListeners = Collections.newSetFromMap(new ConcurrentHashMap<RequestListener, Boolean>());
    private Set<AgentListener> agentListeners = Collections.newSetFromMap(new ConcurrentHashMap<AgentListener, Boolean>());
    private Set<FileTransferListener> fileTransferListeners = Collections.newSetFromMap(new ConcurrentHashMap<FileTransferListener, Boolean>());
    private Set<MenuListener> menuListeners = Collections.newSetFromMap(new ConcurrentHashMap<MenuListener, Boolean>());

    @Override
    public void onWindowMenu(WindowMenu menu) {
        for (MenuListener listener : menuListeners) {
            listener.onWindowMenu(menu);
        }
    }

    @Override
    public void onChatEnded(ChatEndReason reason) {
        for (SessionListener listener : sessionListeners) {
            listener.onChatEnded(reason);
        }
    }

    @Override
    public void onQueueUpdated(int position, int estimatedWaitTime) {
        for (AgentListener listener : agentListeners) {
            listener.onQueueUpdated(position, estimatedWaitTime);
        }
    }

    @Override
    public void onChatEstablished() {
        // Plain chat callbacks go to the listeners added through addListener, which is a separate
        // set from the session, agent, menu, request and file-transfer sets.
        for (ChatListener listener : listeners) {
            listener.onChatEstablished();
        }
    }

    @Override
    public void onParticipantJoined(ChatParticipant chatParticipant) {
        for (ChatListener listener : listeners) {
            listener.onParticipantJoined(chatParticipant);
        }
    }

    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        for (ChatListener listener : listeners) {
            listener.onChatMessage(chatMessage);
        }
    }

    @Override
    public void onAgentNameChanged(String departmentName) {
        for (ChatListener listener : listeners) {
            listener.onAgentNameChanged(departmentName);
        }
    }

    @Override
    public void onChatMessageUpdated(ChatMessage chatMessage) {
        for (ChatListener listener : listeners) {
            listener.onChatMessageUpdated(chatMessage);
        }
    }

    @Override
    public void onAgentAvatarChanged(String avatar) {
        for (ChatListener listener : listeners) {
            listener.onAgentAvatarChanged(avatar);
        }
    }

    @Override
    public void onConnectionLost() {
        // Connection loss uses the session-ending path, so session listeners receive
        // ChatEndReason.Unknown. That includes a DefaultChatClient, which registers itself as a
        // session listener. ChatListener and the other sets get no separate signal.
        onChatEnded(ChatEndReason.Unknown);
    }

    @Override
    public void onFileTransferStatusChanged(FileTransferStatus status) {
        // File transfer status changes and file transfer requests share one set, so a registered
        // FileTransferListener receives both.
        for (FileTransferListener listener : fileTransferListeners) {
            listener.onFileTransferStatusChanged(status);
        }
    }

    void addListener(ChatListener listener) {
        // The sets are independent, so one object that implements several listener interfaces must
        // be added through each matching method to receive each kind of event.
        listeners.add(listener);
    }

    void addMenuListener(MenuListener listener) {
        menuListeners.add(listener);
    }

    @Override
    public void onFileTransferRequested(FileTransferRequest request) {
        for (FileTransferListener listener : fileTransferListeners) {
            listener.onFileTransferRequested(request);
        }
    }

    void addFileTransferListener(FileTransferListener listener) {
        fileTransferListeners.add(listener);
    }

    @Override
    public void onMenuCleared(String header) {
        for (MenuListener listener : menuListeners) {
            listener.onMenuCleared(header);
        }
    }

    void addAgentListener(AgentListener listener) {
        agentListeners.add(listener);
    }

    void addRequestListener(RequestListener listener) {
        requestListeners.add(listener);
    }

    /**
     * A DefaultChatClient's constructor adds the client here, so session events reach it alongside
     * any application listeners.
     */
    void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    @Override
    public void onButtonMenu(ButtonMenu menu) {
        for (MenuListener listener : menuListeners) {
            listener.onButtonMenu(menu);
        }
    }

    @Override
    public void onQueueWaitTime(int estimatedWaitTime) {
        for (AgentListener listener : agentListeners) {
            listener.onQueueWaitTime(estimatedWaitTime);
        }
    }

    @Override
    public void onChatRequest(ChatRequest request) {
        for (RequestListener listener : requestListeners) {
            listener.onChatRequest(request);
        }
    }

    @Override
    public void onSessionStateChanged(ChatSessionState state) {
        for (SessionListener listener : sessionListeners) {
            listener.onSessionStateChanged(state);
        }
    }

    @Override
    public void onFooterMenu(FooterMenu menu) {
        for (MenuListener listener : menuListeners) {
            listener.onFooterMenu(menu);
        }
    }

    @Override
    public void onAgentTyping(boolean typing) {
        for (ChatListener listener : listeners) {
            listener.onAgentTyping(typing);
        }
    }
}
