// Stand-in for the Salesforce chat UI SDK (not served here): the chat UI's configuration over the core ChatConfiguration, with plain defaults.
package sdk.mobile.service.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.model.QueueStyle;

public class ChatConfig {
    private final ChatConfiguration coreConfiguration;
    private final ChatSettings settings = new ChatSettings();
    private boolean preChatDisabled;

    public ChatConfig(ChatConfiguration coreConfiguration) {
        this.coreConfiguration = coreConfiguration;
    }

    public ChatConfig setPreChatDisabled(boolean disabled) {
        preChatDisabled = disabled;
        return this;
    }

    public ChatConfiguration getCoreConfiguration() {
        return coreConfiguration;
    }

    public ChatSettings getSettings() {
        return settings;
    }

    public boolean isPreChatDisabled() {
        return preChatDisabled;
    }

    public boolean isQueueMonitorEnabled() {
        return false;
    }

    public int getSessionInfoType() {
        return 0;
    }

    public int getExifReaderType() {
        return 0;
    }

    public String getSessionId() {
        return null;
    }

    public int getWaitTime() {
        return 0;
    }

    public int getUnreadCount() {
        return 0;
    }

    public QueueStyle getQueueStyle() {
        return QueueStyle.Position;
    }

    public boolean isAgentOnline() {
        return false;
    }

    public boolean isFileTransferEnabled() {
        return false;
    }

    public int getMaxSessions() {
        return 1;
    }

    public int getMaxQueueSize() {
        return 0;
    }

    public ControllerOptions getControllerOptions() {
        return new ControllerOptions();
    }

    public AttachmentOptions getAttachmentOptions() {
        return new AttachmentOptions();
    }

    /** Options of the chat controller (none are read here). */
    public static class ControllerOptions {
    }

    /** Options of the attachment cache (none are read here). */
    public static class AttachmentOptions {
    }
}
