// Stand-in for the Salesforce chat UI SDK (not served here): the chat feed view (obfuscated in the SDK; the code's short names kept): a() shows typing text,
// e() clears the feed, x() takes the visibility controller, d() makes the intent that opens the feed.
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.content.Context;
import android.content.Intent;

import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.monitoring.activity.AttachmentStore;

public class c_2 {
    private VisibilityController visibilityController;
    private CharSequence typingText;

    public static Intent d(Context context, AttachmentStore store) {
        return new Intent(context, ChatFeedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void x(VisibilityController controller) {
        visibilityController = controller;
    }

    public void a(CharSequence text) {
        typingText = text;
    }

    public void e() {
        typingText = null;
    }
}
