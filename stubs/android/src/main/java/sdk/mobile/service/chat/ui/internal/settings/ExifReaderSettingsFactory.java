// Stand-in for the Salesforce chat UI SDK (not served here): picks the exif reader settings for a configured type.
package sdk.mobile.service.chat.ui.internal.settings;

import sdk.mobile.service.chat.ui.ExifReaderSettings;

public final class ExifReaderSettingsFactory {
    private ExifReaderSettingsFactory() {
    }

    public static ExifReaderSettings fromType(int type) {
        return new ExifReaderSettings();
    }
}
