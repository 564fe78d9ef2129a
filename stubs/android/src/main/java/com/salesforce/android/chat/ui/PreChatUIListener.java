// Stand-in for the Salesforce chat UI SDK (not served here): hears the pre-chat form being submitted or cancelled.
package com.salesforce.android.chat.ui;

public interface PreChatUIListener {
    void onPreChatSubmitted();

    void onPreChatCancelled();
}
