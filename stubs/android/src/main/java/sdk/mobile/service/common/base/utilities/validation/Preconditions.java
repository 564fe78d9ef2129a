// Stand-in for the Salesforce service-common SDK (not served here): argument checks.
package sdk.mobile.service.common.base.utilities.validation;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
