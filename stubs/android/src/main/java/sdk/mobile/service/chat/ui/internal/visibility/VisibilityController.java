// Stand-in for the Salesforce chat UI SDK (not served here): tracks whether the chat is shown (a plain state holder here) and
// gives the chat feed the chat session it belongs to.
package sdk.mobile.service.chat.ui.internal.visibility;

import sdk.mobile.service.chat.ui.ChatApi;

public class VisibilityController {
    private final ChatApi chatSession;
    private int state;

    VisibilityController(ChatApi chatSession) {
        this.chatSession = chatSession;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public ChatApi getChatSession() {
        return chatSession;
    }

    public static class Builder {
        private ChatApi chatSession;

        public Builder chatSession(ChatApi chatSession) {
            this.chatSession = chatSession;
            return this;
        }

        public VisibilityController build() {
            return new VisibilityController(chatSession);
        }
    }
}
