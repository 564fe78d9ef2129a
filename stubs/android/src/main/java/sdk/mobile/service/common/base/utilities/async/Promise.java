// Stand-in for the Salesforce service-common SDK (not served here): a promise with success and failure listeners.
package sdk.mobile.service.common.base.utilities.async;

public interface Promise<T> {
    Promise<T> onResult(SuccessListener<? super T> listener);

    Promise<T> onError(FailureListener listener);

    interface SuccessListener<T> {
        void handleResult(Promise<?> promise, T result);
    }

    interface FailureListener {
        void handleError(Promise<?> promise, Throwable error);
    }
}
