// Stand-in for the Salesforce chat UI SDK (not served here): hears the pre-chat form being submitted or cancelled.
package sdk.mobile.service.chat.ui;

public interface PreChatListener {
    void onPreChatSubmitted();

    void onPreChatCancelled();
}
