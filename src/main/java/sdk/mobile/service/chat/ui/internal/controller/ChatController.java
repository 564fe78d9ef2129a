// Stand-in for the Salesforce chat UI SDK (not served here): the chat screen's controller. setSession asks the core client for the session
// (with the visitor's name), keeps the client for sendMessage and opens the chat feed (ChatSession.openChatFeed). In the app's
// sources: it hands on to ChatClient and chat/session/ChatSession.
package sdk.mobile.service.chat.ui.internal.controller;

import android.app.Activity;

import com.salesforce.android.chat.core.ChatClient;

import chat.session.ChatSession;
import common.async.AsyncResult;
import common.async.SettableAsyncResult;
import sdk.mobile.service.chat.ui.ChatApi;
import sdk.mobile.service.chat.ui.ChatConfig;
import sdk.mobile.service.chat.ui.internal.feed.FeedBuilder;
import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;

/**
 * start and stop only hold and drop the activity; the client set by setSession stays until it is
 * replaced.
 */
public class ChatController {
    private final ChatConfig config;
    private final ChatApi chatSession;
    private Activity activity;
    private ChatClient client;

    /**
     * Only config and chatSession are read from the builder, at construction; changing the builder
     * later does not change this controller.
     */
    ChatController(Builder builder) {
        this.config = builder.config;
        this.chatSession = builder.chatSession;
    }

    public void start(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        activity = null;
    }

    public void clear() {
    }

    public void setSession(ChatClient client) {
        // The client is kept before the session is requested, so sendMessage can use it while the
        // session is being set up.
        this.client = client;
        client.requestSession(config.getCoreConfiguration().getVisitorName());
        ((ChatSession) chatSession).openChatFeed();
    }

    /**
     * Returns null until setSession is called.
     */
    public ChatClient getClient() {
        return client;
    }

    public AsyncResult<Void> sendMessage(String text) {
        // Before setSession, a send returns a failed result holding an IllegalStateException
        // instead of throwing.
        if (client == null) return SettableAsyncResult.failed(new IllegalStateException("No chat session"));
        return client.sendMessage(text);
    }

    public static class Builder {
        private ChatConfig config;
        private ChatApi chatSession;

        public Builder chatSession(ChatApi chatSession) {
            this.chatSession = chatSession;
            return this;
        }

        public Builder config(ChatConfig config) {
            this.config = config;
            return this;
        }

        public Builder eventBus(EventBus eventBus) {
            return this;
        }

        public Builder feed(FeedBuilder feed) {
            return this;
        }

        public Builder visibilityController(VisibilityController visibilityController) {
            return this;
        }

        public Builder options(ChatConfig.ControllerOptions options) {
            return this;
        }

        public ChatController build() {
            return new ChatController(this);
        }
    }
}
