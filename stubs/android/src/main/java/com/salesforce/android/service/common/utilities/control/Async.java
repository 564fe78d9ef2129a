// Stand-in for the Salesforce service-common SDK (not served here): an asynchronous operation whose result handlers
// hear its result (also when added after it came).
package com.salesforce.android.service.common.utilities.control;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Async<T> {
    private final List<ResultHandler<? super T>> handlers = new CopyOnWriteArrayList<>();
    private boolean hasResult;
    private T result;

    public static <T> Async<T> of(T value) {
        Async<T> async = new Async<>();
        async.setResult(value);
        return async;
    }

    public synchronized Async<T> setResult(T value) {
        hasResult = true;
        result = value;
        for (ResultHandler<? super T> handler : handlers) handler.handleResult(this, value);
        return this;
    }

    public synchronized Async<T> onResult(ResultHandler<? super T> handler) {
        handlers.add(handler);
        if (hasResult) handler.handleResult(this, result);
        return this;
    }

    public interface ResultHandler<T> {
        void handleResult(Async<?> operation, T result);
    }
}
