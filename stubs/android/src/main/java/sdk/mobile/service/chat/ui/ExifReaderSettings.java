// Stand-in for the Salesforce chat UI SDK (not served here): how photo metadata is read.
package sdk.mobile.service.chat.ui;

public class ExifReaderSettings {
}
