// Stand-in for the Salesforce chat UI SDK (not served here): the chat feed view of ChatFeedActivity (obfuscated in the SDK; the code's short
// names kept): x() takes the visibility controller, whose chat session the screen then follows; a() keeps the typing text; e() clears
// the feed and closes the screen (ChatSession.endChat calls it); d() makes the intent that opens the feed. In the app's sources: it
// hands on to ChatFeedActivity and chat/session/ChatSession.
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.content.Context;
import android.content.Intent;

import chat.session.ChatSession;
import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.monitoring.activity.AttachmentStore;

public class c_2 {
    private final ChatFeedActivity activity;
    private CharSequence typingText;

    c_2(ChatFeedActivity activity) {
        this.activity = activity;
    }

    public static Intent d(Context context, AttachmentStore store) {
        return new Intent(context, ChatFeedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void x(VisibilityController controller) {
        activity.follow((ChatSession) controller.getChatSession());
    }

    public void a(CharSequence text) {
        typingText = text;
    }

    public void e() {
        typingText = null;
        activity.finish();
    }
}
