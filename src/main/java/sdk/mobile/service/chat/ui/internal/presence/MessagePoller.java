// Stand-in for the Salesforce chat UI SDK (not served here): collects the agent's messages the core client hears, for the feed. In the app's
// sources: it hands on to ChatClient.
package sdk.mobile.service.chat.ui.internal.presence;

import com.salesforce.android.chat.core.ChatClient;
import com.salesforce.android.chat.core.ChatListener;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatParticipant;

import sdk.mobile.service.chat.ui.ChatSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as a ChatListener on the client and keeps every chat message it hears while
 * attached; every other listener event is ignored.
 */
public class MessagePoller implements ChatListener {
    private final List<ChatMessage> messages = new CopyOnWriteArrayList<>();
    /**
     * volatile so that a change made by attachSession or detach is seen by whichever thread
     * delivers the messages.
     */
    private volatile boolean attached;

    MessagePoller(Builder builder) {
    }

    public void setSettings(ChatSettings settings) {
    }

    public void attachSession(ChatClient client) {
        attached = true;
        client.addListener(this);
    }

    /**
     * Does not remove the listener from the client; it only makes onChatMessage drop later
     * messages, and the messages already collected stay.
     */
    public void detach() {
        attached = false;
    }

    /**
     * Returns the live list, not a copy; because it is copy-on-write, it can be iterated while
     * messages are being added.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        if (attached) messages.add(chatMessage);
    }

    @Override
    public void onChatEstablished() {
    }

    @Override
    public void onParticipantJoined(ChatParticipant chatParticipant) {
    }

    @Override
    public void onAgentNameChanged(String name) {
    }

    @Override
    public void onChatMessageUpdated(ChatMessage chatMessage) {
    }

    @Override
    public void onAgentAvatarChanged(String avatar) {
    }

    @Override
    public void onAgentTyping(boolean typing) {
    }

    public static class Builder {
        public Builder presenceTracker(PresenceTracker presenceTracker) {
            return this;
        }

        public MessagePoller build() {
            return new MessagePoller(this);
        }
    }
}
