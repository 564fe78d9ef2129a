// Stand-in for the Salesforce chat UI SDK (not served here): picks the session info for a configured type.
package sdk.mobile.service.chat.ui.internal.settings;

import sdk.mobile.service.chat.ui.SessionInfo;

public final class SessionInfoFactory {
    private SessionInfoFactory() {
    }

    public static SessionInfo fromType(int type) {
        return new SessionInfo();
    }
}
