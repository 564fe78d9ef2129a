// Stand-in for the Salesforce chat UI SDK (not served here): follows the agent's presence (name and typing) on the core client. In the app's
// sources: it hands on to ChatClient.
package sdk.mobile.service.chat.ui.internal.presence;

import com.salesforce.android.chat.core.ChatClient;
import com.salesforce.android.chat.core.ChatListener;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatParticipant;

import sdk.mobile.service.chat.ui.ChatSettings;

/**
 * Keeps the agent's name and typing flag in volatile fields, so a reader on another thread sees
 * the latest value a listener callback wrote; until the first callback after attachSession they
 * read as null and false.
 */
public class PresenceTracker implements ChatListener {
    private volatile boolean attached;
    private volatile String agentName;
    private volatile boolean agentTyping;

    public void setSettings(ChatSettings settings) {
    }

    /**
     * The flag is set before the listener is registered, so a callback that arrives while
     * addListener runs is already taken.
     */
    public void attachSession(ChatClient client) {
        attached = true;
        client.addListener(this);
    }

    /**
     * Only the flag is cleared: the listener stays registered with the client, so later callbacks
     * still arrive but are dropped, and the last name and typing state stay readable.
     */
    public void detach() {
        attached = false;
    }

    public String getAgentName() {
        return agentName;
    }

    public boolean isAgentTyping() {
        return agentTyping;
    }

    @Override
    public void onChatEstablished() {
    }

    @Override
    public void onParticipantJoined(ChatParticipant chatParticipant) {
    }

    @Override
    public void onChatMessage(ChatMessage chatMessage) {
    }

    @Override
    public void onAgentNameChanged(String name) {
        // While detached the new name is ignored, so getAgentName keeps returning the value from
        // before detach.
        if (attached) agentName = name;
    }

    @Override
    public void onChatMessageUpdated(ChatMessage chatMessage) {
    }

    @Override
    public void onAgentAvatarChanged(String avatar) {
    }

    @Override
    public void onAgentTyping(boolean typing) {
        // Same gate as the name: typing changes after detach are dropped, so a true value set just
        // before detach can stay true.
        if (attached) agentTyping = typing;
    }
}
