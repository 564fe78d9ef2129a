// Stand-in for the Salesforce service-common SDK (not served here): holds what the chat screens share (empty here).
package sdk.mobile.service.common.base.utilities.monitoring.activity;

public class AttachmentStore {
}
