package rendavan.util.control;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The result of one asynchronous request. Its producer calls setResponse, then complete, or
 * setError; handlers added after that still hear what happened. addHandler takes any object and
 * registers it for each callback kind it implements.
 */
public class Async<T> {
    private final List<ResponseCallback<? super T>> responseCallbacks = new CopyOnWriteArrayList<>();
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private final List<FailureCallback> failureCallbacks = new CopyOnWriteArrayList<>();
    private boolean hasResponse;
    private T response;
    private boolean complete;
    private Throwable error;

    @SuppressWarnings("unchecked")
    public Async<T> addHandler(Object handler) {
        if (handler instanceof ResponseCallback) onResponse((ResponseCallback<? super T>) handler);
        if (handler instanceof ResultCallback) onComplete((ResultCallback) handler);
        if (handler instanceof FailureCallback) onError((FailureCallback) handler);
        return this;
    }

    public synchronized Async<T> onResponse(ResponseCallback<? super T> callback) {
        responseCallbacks.add(callback);
        if (hasResponse) callback.handleSessionInfo(this, response);
        return this;
    }

    public synchronized Async<T> onComplete(ResultCallback callback) {
        resultCallbacks.add(callback);
        if (complete) callback.onSuccess(this);
        return this;
    }

    public synchronized Async<T> onError(FailureCallback callback) {
        failureCallbacks.add(callback);
        if (error != null) callback.onFailure(this, error);
        return this;
    }

    public synchronized void setResponse(T value) {
        hasResponse = true;
        response = value;
        for (ResponseCallback<? super T> callback : responseCallbacks) callback.handleSessionInfo(this, value);
    }

    public synchronized void complete() {
        complete = true;
        for (ResultCallback callback : resultCallbacks) callback.onSuccess(this);
    }

    public synchronized void setError(Throwable throwable) {
        error = throwable;
        for (FailureCallback callback : failureCallbacks) callback.onFailure(this, throwable);
    }

    /** Hears the response body, read into the requested type. */
    public interface ResponseCallback<T> {
        void handleSessionInfo(Async<?> future, T resultData);
    }

    /** Hears that the request completed. */
    public interface ResultCallback {
        void onSuccess(Async<?> result);
    }

    /** Hears that the request failed. */
    public interface FailureCallback {
        void onFailure(Async<?> result, Throwable throwable);
    }
}
