// Stand-in for the Salesforce chat UI SDK (not served here): keeps the chat's session state listeners and, once the core client exists, hands
// its session events on to them (state changes and the end reason). In the app's sources: it hands on to ChatClient.
package sdk.mobile.service.chat.ui.internal.state;

import com.salesforce.android.chat.core.ChatClient;
import com.salesforce.android.chat.core.SessionListener;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerRegistry implements SessionListener {
    private final Set<SessionStateListener> listeners = new CopyOnWriteArraySet<>();

    public void add(SessionStateListener listener) {
        listeners.add(listener);
    }

    public void remove(SessionStateListener listener) {
        listeners.remove(listener);
    }

    public void onSessionCreated(ChatClient client) {
        client.addSessionListener(this);
    }

    @Override
    public void onSessionStateChanged(ChatSessionState state) {
        for (SessionStateListener listener : listeners) listener.onSessionStateChange(state);
    }

    @Override
    public void onChatEnded(ChatEndReason reason) {
        for (SessionStateListener listener : listeners) listener.onSessionEnded(reason);
    }
}
