// Stand-in for the Salesforce chat core SDK (not served here): hears the server's answer to the chat request.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatRequest;

public interface RequestListener {
    void onChatRequest(ChatRequest request);
}
