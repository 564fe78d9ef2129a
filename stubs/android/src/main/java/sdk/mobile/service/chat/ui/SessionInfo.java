// Stand-in for the Salesforce chat UI SDK (not served here): what the chat UI shows about a session.
package sdk.mobile.service.chat.ui;

public class SessionInfo {
}
