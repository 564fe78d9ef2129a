// Stand-in for the Salesforce service-common SDK (not served here): a Promise its producer settles; listeners added late still hear the outcome.
package sdk.mobile.service.common.base.utilities.async;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Deferred<T> implements Promise<T> {
    private final List<SuccessListener<? super T>> successListeners = new CopyOnWriteArrayList<>();
    private final List<FailureListener> failureListeners = new CopyOnWriteArrayList<>();
    private boolean hasResult;
    private T result;
    private Throwable error;

    public static <T> Deferred<T> ofValue(T value) {
        return new Deferred<T>().setResult(value).complete();
    }

    public static <T> Deferred<T> ofError(Throwable error) {
        Deferred<T> deferred = new Deferred<>();
        deferred.setError(error);
        return deferred;
    }

    public synchronized Deferred<T> setResult(T value) {
        hasResult = true;
        result = value;
        for (SuccessListener<? super T> listener : successListeners) listener.handleResult(this, value);
        return this;
    }

    public Deferred<T> complete() {
        return this;
    }

    public synchronized Deferred<T> setError(Throwable throwable) {
        error = throwable;
        for (FailureListener listener : failureListeners) listener.handleError(this, throwable);
        return this;
    }

    @Override
    public synchronized Promise<T> onResult(SuccessListener<? super T> listener) {
        successListeners.add(listener);
        if (hasResult) listener.handleResult(this, result);
        return this;
    }

    @Override
    public synchronized Promise<T> onError(FailureListener listener) {
        failureListeners.add(listener);
        if (error != null) listener.handleError(this, error);
        return this;
    }
}
