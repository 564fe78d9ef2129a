// Stand-in for the Salesforce chat UI SDK (not served here): ChatUI.configure(uiConfiguration).createClient(context)
// answers with a ChatUIClient over the first commit's own chat/session/ChatSession. In the app's sources: it hands on
// to ChatSession.
package com.salesforce.android.chat.ui;

import android.content.Context;

import com.salesforce.android.service.common.utilities.control.Async;

public class ChatUI {
    private final ChatUIConfiguration configuration;

    private ChatUI(ChatUIConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ChatUI configure(ChatUIConfiguration configuration) {
        return new ChatUI(configuration);
    }

    public Async<ChatUIClient> createClient(Context context) {
        return Async.of(new ChatUIClient(context.getApplicationContext(), configuration));
    }
}
