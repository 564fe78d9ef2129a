/*
 * Acts as the chat client: user actions are sent to a ChatService, and events come back through a
 * CompositeChatListener. The private constructor, reached through the Builder, registers the
 * client as a session listener on the dispatcher. It then installs the dispatcher as the listener
 * of both the connection and the service, so every event reaches listeners by that path. The
 * client keeps the last session state it saw and, on disconnection, passes the service's
 * disconnect message to the connection. The add methods return this so registrations can be
 * chained.
 */
package com.salesforce.android.chat.core.client;

import com.salesforce.android.chat.core.AgentListener;
import com.salesforce.android.chat.core.ChatClient;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.ChatListener;
import com.salesforce.android.chat.core.FileTransferListener;
import com.salesforce.android.chat.core.MenuListener;
import com.salesforce.android.chat.core.RequestListener;
import com.salesforce.android.chat.core.SessionListener;
import com.salesforce.android.chat.core.internal.service.ChatConnection;
import com.salesforce.android.chat.core.internal.service.ChatService;
import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSession;
import com.salesforce.android.chat.core.model.ChatSessionState;
import com.salesforce.android.chat.core.menu.FooterMenu;
import com.salesforce.android.chat.core.menu.WindowMenu;

import common.async.AsyncResult;

public class DefaultChatClient implements ChatClient, SessionListener {

    /**
     * Starts as Ready. Only onSessionStateChanged changes it, so getState reports the last state
     * the dispatcher delivered.
     */
    private ChatSessionState state  = ChatSessionState.Ready;
    private final ChatConnection connection;
    private final ChatService service;
    private final CompositeChatListener dispatcher;

    @Override
    public void onChatEnded(ChatEndReason reason) {
        // Reached through the dispatcher with the other session listeners, including when
        // connection loss is reported as Unknown. It only logs and leaves the stored state
        // unchanged.
        ChatCore.logChatEnded(reason);
    }

    @Override
    public ChatClient addSessionListener(SessionListener sessionListener) {
        dispatcher.addSessionListener(sessionListener);
        return this;
    }

    public AsyncResult<Void> sendButtonSelection(int index, String value) {
        return service.sendButtonSelection(index, value);
    }

    public AsyncResult<Void> sendFooterMenuSelection(int index, String text, String dialogId) {
        return service.sendFooterMenuSelection(index, text, dialogId);
    }

    public AsyncResult<Void> sendWindowMenuSelection(int index, String value) {
        return service.sendWindowMenuSelection(index, value);
    }

    @Override
    public AsyncResult<Void> sendMessage(String chatMessage) {
        return service.sendMessage(chatMessage);
    }

    @Override
    public AsyncResult<Void> setTyping(boolean isTyping) {
        if (isTyping) {
            ChatCore.logBackgrounded();
        } else {
            ChatCore.logForegrounded();
        }
        return service.setTyping(isTyping);
    }

    @Override
    public ChatSessionState getState() {
        return state;
    }

    @Override
    public void endSession() {
        ChatCore.logEndSession();
        service.endSession();
    }

    @Override
    public AsyncResult<Void> sendFooterMenuSelection(FooterMenu.FooterMenuItem item) {
        // Unpacks the item for the three-argument overload. Unlike button and window selections, a
        // footer selection also carries the item's dialog id.
        return sendFooterMenuSelection(item.getIndex(), item.getText(), item.getDialogId());
    }

    @Override
    public ChatClient addMenuListener(MenuListener menuListener) {
        dispatcher.addMenuListener(menuListener);
        return this;
    }

    @Override
    public ChatClient addRequestListener(RequestListener requestListener) {
        dispatcher.addRequestListener(requestListener);
        return this;
    }

    @Override
    public ChatClient addListener(ChatListener listener) {
        dispatcher.addListener(listener);
        return this;
    }

    @Override
    public ChatClient addFileTransferListener(FileTransferListener fileTransferListener) {
        dispatcher.addFileTransferListener(fileTransferListener);
        return this;
    }

    @Override
    public ChatClient addAgentListener(AgentListener agentListener) {
        dispatcher.addAgentListener(agentListener);
        return this;
    }

    @Override
    public AsyncResult<Void> sendButtonSelection(ButtonMenu.ButtonMenuItem item) {
        // The item's text is sent as the selection value, and its index is the array position
        // assigned when the menu was deserialized.
        return sendButtonSelection(item.getIndex(), item.getText());
    }

    @Override
    public AsyncResult<Void> sendWindowMenuSelection(WindowMenu.WindowMenuItem item) {
        return sendWindowMenuSelection(item.getIndex(), item.getText());
    }

    @Override
    public AsyncResult<ChatSession> requestSession(String chatKey) {
        ChatCore.logRequestSession();
        return service.requestSession(chatKey);
    }

    @Override
    public void onSessionStateChanged(ChatSessionState state) {
        // The log call comes before the assignment, so it receives both the new state and the
        // previous one still held in this.state.
        ChatCore.logStateChange(state, this.state);
        this.state = state;
        // The disconnect message is read from the service at the moment the Disconnected state
        // arrives, then handed to the connection.
        if (state == ChatSessionState.Disconnected) {
            connection.handleDisconnect(service.getDisconnectMessage());
        }
    }

    public static class Builder{

        private CompositeChatListener dispatcher;

        public Builder() {}

        /**
         * Because the dispatcher is reused, each client built here adds itself to the same session
         * set. A state change coming from any of those services therefore updates the state of
         * every such client.
         */
        public DefaultChatClient build(ChatConnection connection, ChatService service){

            // The same dispatcher is shared by every client this builder creates
            if(dispatcher == null){
                dispatcher = new CompositeChatListener();
            }

            return new DefaultChatClient(connection, service, dispatcher);
        }

    }

    private DefaultChatClient(ChatConnection connection, ChatService service, CompositeChatListener dispatcher){
        this.connection = connection;
        this.service = service;
        this.dispatcher = dispatcher;
        // The client registers itself before the dispatcher is attached to the connection and
        // service, so state tracking is in place before either of them can deliver an event.
        dispatcher.addSessionListener(this);

        connection.setListener(dispatcher);
        service.setListener(dispatcher);
    }
}
