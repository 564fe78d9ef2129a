// Stand-in for the Salesforce chat UI SDK (not served here): settings shared by the message poller and presence tracker.
package sdk.mobile.service.chat.ui;

public class ChatSettings {
}
