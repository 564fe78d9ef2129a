// Stand-in for the Salesforce chat core SDK (not served here): hears the chat's messages and agent events.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatParticipant;

public interface ChatListener {
    void onChatEstablished();

    void onParticipantJoined(ChatParticipant chatParticipant);

    void onChatMessage(ChatMessage chatMessage);

    void onAgentNameChanged(String name);

    void onChatMessageUpdated(ChatMessage chatMessage);

    void onAgentAvatarChanged(String avatar);

    void onAgentTyping(boolean typing);
}
