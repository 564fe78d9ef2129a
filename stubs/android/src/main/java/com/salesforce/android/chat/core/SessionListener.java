// Stand-in for the Salesforce chat core SDK (not served here): hears the session's state changes and its end.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

public interface SessionListener {
    void onSessionStateChanged(ChatSessionState state);

    void onChatEnded(ChatEndReason reason);
}
