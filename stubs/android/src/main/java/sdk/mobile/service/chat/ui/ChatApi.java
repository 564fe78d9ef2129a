// Stand-in for the Salesforce chat UI SDK (not served here): the public chat entry point a chat session implements.
package sdk.mobile.service.chat.ui;

import android.app.Activity;

import com.salesforce.android.chat.core.SessionStateListener;

import sdk.mobile.service.common.base.utilities.async.Promise;

public interface ChatApi {
    ChatApi addEventListener(SessionStateListener listener);

    ChatApi removeEventListener(SessionStateListener listener);

    ChatApi addPreChatListener(PreChatListener listener);

    ChatApi removePreChatListener(PreChatListener listener);

    Promise<Boolean> startChat(Activity activity);

    void endChat();
}
