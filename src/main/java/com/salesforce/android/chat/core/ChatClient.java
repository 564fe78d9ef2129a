// Stand-in for the Salesforce chat core SDK (not served here): the chat client interface, as DefaultChatClient implements it. It lives in the app's
// sources because its menu selections take the first commit's own menu classes.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.menu.FooterMenu;
import com.salesforce.android.chat.core.menu.WindowMenu;
import com.salesforce.android.chat.core.model.ChatSession;
import com.salesforce.android.chat.core.model.ChatSessionState;

import common.async.AsyncResult;

public interface ChatClient {
    ChatClient addSessionListener(SessionListener sessionListener);

    ChatClient addListener(ChatListener listener);

    ChatClient addMenuListener(MenuListener menuListener);

    ChatClient addRequestListener(RequestListener requestListener);

    ChatClient addAgentListener(AgentListener agentListener);

    ChatClient addFileTransferListener(FileTransferListener fileTransferListener);

    AsyncResult<ChatSession> requestSession(String chatKey);

    AsyncResult<Void> sendMessage(String chatMessage);

    AsyncResult<Void> setTyping(boolean isTyping);

    AsyncResult<Void> sendButtonSelection(ButtonMenu.ButtonMenuItem item);

    AsyncResult<Void> sendFooterMenuSelection(FooterMenu.FooterMenuItem item);

    AsyncResult<Void> sendWindowMenuSelection(WindowMenu.WindowMenuItem item);

    ChatSessionState getState();

    void endSession();
}
