// Stand-in for the Salesforce service-common SDK (not served here): logging (service-common ServiceLogging); loggers write to java.util.logging.
package sdk.service.android.common.core.utilities.logging;

public final class ServiceLogging {
    private ServiceLogging() {
    }

    public static ServiceLogger getLogger(Class<?> type) {
        return new ServiceLogger(type.getSimpleName());
    }
}
