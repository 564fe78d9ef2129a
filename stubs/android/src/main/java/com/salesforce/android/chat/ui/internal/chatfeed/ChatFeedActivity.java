// Stand-in for the Salesforce chat UI SDK (not served here): the chat feed screen; J0() gives its feed view.
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.app.Activity;

public class ChatFeedActivity extends Activity {
    private final c_2 feedView = new c_2();

    public c_2 J0() {
        return feedView;
    }
}
