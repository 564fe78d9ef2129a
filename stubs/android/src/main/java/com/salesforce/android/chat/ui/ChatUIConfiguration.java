// Stand-in for the Salesforce chat UI SDK (not served here): the chat UI's configuration (the core configuration and
// whether the chat starts minimized).
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

/**
 * Carries only the core chat configuration and whether the chat opens minimized.
 */
public class ChatUIConfiguration {
    private final ChatConfiguration chatConfiguration;
    private final boolean defaultToMinimizedState;

    ChatUIConfiguration(Builder builder) {
        chatConfiguration = builder.chatConfiguration;
        defaultToMinimizedState = builder.defaultToMinimizedState;
    }

    public ChatConfiguration getChatConfiguration() {
        return chatConfiguration;
    }

    public boolean isDefaultToMinimizedState() {
        return defaultToMinimizedState;
    }

    public static class Builder {
        private ChatConfiguration chatConfiguration;
        private boolean defaultToMinimizedState;

        public Builder chatConfiguration(ChatConfiguration configuration) {
            chatConfiguration = configuration;
            return this;
        }

        public Builder defaultToMinimizedState(boolean minimized) {
            defaultToMinimizedState = minimized;
            return this;
        }

        public ChatUIConfiguration build() {
            return new ChatUIConfiguration(this);
        }
    }
}
