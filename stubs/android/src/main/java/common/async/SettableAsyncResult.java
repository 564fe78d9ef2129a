// Stand-in for the Salesforce service-common SDK (not served here): an AsyncResult its producer completes; handlers added late still hear what happened.
package common.async;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores a result, completion or error and replays it to handlers added later. setResult, complete
 * and setError call the handlers already added, and a null error is never replayed.
 */
public class SettableAsyncResult<T> implements AsyncResult<T> {
    private final List<ResultHandler<? super T>> resultHandlers = new CopyOnWriteArrayList<>();
    private final List<CompletionHandler> completionHandlers = new CopyOnWriteArrayList<>();
    private final List<ErrorHandler> errorHandlers = new CopyOnWriteArrayList<>();
    private boolean hasResult;
    private T result;
    private boolean complete;
    private Throwable error;

    public static <T> SettableAsyncResult<T> immediate(T value) {
        return new SettableAsyncResult<T>().setResult(value).complete();
    }

    public static <T> SettableAsyncResult<T> failed(Throwable error) {
        SettableAsyncResult<T> result = new SettableAsyncResult<>();
        result.setError(error);
        return result;
    }

    public synchronized SettableAsyncResult<T> setResult(T value) {
        hasResult = true;
        result = value;
        for (ResultHandler<? super T> handler : resultHandlers) handler.handleResult(this, value);
        return this;
    }

    public synchronized SettableAsyncResult<T> complete() {
        complete = true;
        for (CompletionHandler handler : completionHandlers) handler.handleComplete(this);
        return this;
    }

    public synchronized void setError(Throwable throwable) {
        error = throwable;
        for (ErrorHandler handler : errorHandlers) handler.handleError(this, throwable);
    }

    @Override
    public synchronized AsyncResult<T> onResult(ResultHandler<? super T> handler) {
        resultHandlers.add(handler);
        if (hasResult) handler.handleResult(this, result);
        return this;
    }

    @Override
    public synchronized AsyncResult<T> onComplete(CompletionHandler handler) {
        completionHandlers.add(handler);
        if (complete) handler.handleComplete(this);
        return this;
    }

    @Override
    public synchronized AsyncResult<T> onError(ErrorHandler handler) {
        errorHandlers.add(handler);
        if (error != null) handler.handleError(this, error);
        return this;
    }
}
