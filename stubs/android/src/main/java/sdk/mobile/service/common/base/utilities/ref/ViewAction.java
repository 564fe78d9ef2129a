// Stand-in for the Salesforce service-common SDK (not served here): an action on a held view.
package sdk.mobile.service.common.base.utilities.ref;

public interface ViewAction<T> {
    void apply(T view);
}
