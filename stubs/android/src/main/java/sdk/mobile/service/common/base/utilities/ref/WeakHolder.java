// Stand-in for the Salesforce service-common SDK (not served here): a weak reference that runs an action only while its target lives.
package sdk.mobile.service.common.base.utilities.ref;

import java.lang.ref.WeakReference;

public class WeakHolder<T> {
    private WeakReference<T> ref;

    public WeakHolder(T value) {
        ref = new WeakReference<>(value);
    }

    public void clear(T value) {
        if (ref.get() == value) ref = new WeakReference<>(null);
    }

    public void ifPresent(ViewAction<T> action) {
        T value = ref.get();
        if (value != null) action.apply(value);
    }
}
