// Stand-in for the Salesforce service-common SDK (not served here): asynchronous result (service-common Async) with result, completion and error handlers.
package common.async;

public interface AsyncResult<T> {
    AsyncResult<T> onResult(ResultHandler<? super T> handler);

    AsyncResult<T> onComplete(CompletionHandler handler);

    AsyncResult<T> onError(ErrorHandler handler);

    interface ResultHandler<T> {
        void handleResult(AsyncResult<?> operation, T result);
    }

    interface CompletionHandler {
        void handleComplete(AsyncResult<?> operation);
    }

    interface ErrorHandler {
        void handleError(AsyncResult<?> operation, Throwable error);
    }
}
