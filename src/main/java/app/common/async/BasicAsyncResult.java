/*
 * Keeps the latest result, progress, error and completion flag, and calls handlers as events
 * arrive and, on registration, with what has already arrived; all setters and registrations lock
 * the instance, so handlers run under that lock.
 */
package app.common.async;

import app.common.functional.ValueMapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An {@link AsyncResult} that is also its own {@link AsyncEmitter}.
 */
public class BasicAsyncResult<T> implements AsyncResult<T>, AsyncEmitter<T> {
    /**
     * Copy-on-write lists let a handler register another handler during dispatch, because the
     * running loop iterates a snapshot.
     */
    private final List<ResultHandler<? super T>> resultHandlers = new CopyOnWriteArrayList<>();
    private final List<ProgressHandler<Float>> progressHandlers = new CopyOnWriteArrayList<>();
    private final List<CompletionHandler> completionHandlers = new CopyOnWriteArrayList<>();
    private final List<ErrorHandler> errorHandlers = new CopyOnWriteArrayList<>();
    /**
     * A flag rather than a null check, so a null result is still replayed to late handlers.
     */
    private boolean hasResult;
    private T result;
    private Float progress;
    private boolean complete;
    private Throwable error;

    public static <T> BasicAsyncResult<T> immediate(T value) {
        BasicAsyncResult<T> result = new BasicAsyncResult<>();
        // The result is set before completion, so handlers added later replay both.
        result.setResult(value);
        result.complete();
        return result;
    }

    public static <T> BasicAsyncResult<T> failed(Throwable error) {
        BasicAsyncResult<T> result = new BasicAsyncResult<>();
        // Only the error is set, so late result and completion handlers are not called.
        result.setError(error);
        return result;
    }

    @Override
    public synchronized void setResult(T value) {
        // The flag and value are set before the loop, so a handler added from inside another
        // handler is replayed once; because onResult shares the lock, a handler gets each value
        // from the loop or the replay, not both.
        hasResult = true;
        result = value;
        for (ResultHandler<? super T> handler : resultHandlers) handler.handleResult(this, value);
    }

    @Override
    public synchronized void setProgress(float value) {
        progress = value;
        for (ProgressHandler<Float> handler : progressHandlers) handler.handleProgress(this, value);
    }

    @Override
    public synchronized void setError(Throwable throwable) {
        error = throwable;
        for (ErrorHandler handler : errorHandlers) handler.handleError(this, throwable);
    }

    @Override
    public synchronized void complete() {
        complete = true;
        for (CompletionHandler handler : completionHandlers) handler.handleComplete(this);
    }

    @Override
    public synchronized AsyncResult<T> onResult(ResultHandler<? super T> handler) {
        resultHandlers.add(handler);
        if (hasResult) handler.handleResult(this, result);
        return this;
    }

    @Override
    public synchronized AsyncResult<T> onProgress(ProgressHandler<Float> handler) {
        progressHandlers.add(handler);
        if (progress != null) handler.handleProgress(this, progress);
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

    @Override
    public <R> AsyncResult<R> map(final ValueMapper<? super T, ? extends R> mapper) {
        final BasicAsyncResult<R> mapped = new BasicAsyncResult<>();
        // On a source that is already settled, the replays run in registration order, so the
        // mapped value arrives before completion.
        onResult((task, value) -> {
            try {
                mapped.setResult(mapper.apply(value));
            } catch (RuntimeException e) {
                // A mapper that throws becomes an error on the mapped result instead of escaping
                // into this one's setResult.
                mapped.setError(e);
            }
        });
        onError((task, e) -> mapped.setError(e));
        onComplete(task -> mapped.complete());
        return mapped;
    }

    @Override
    public void pipeTo(final AsyncEmitter<? super T> emitter) {
        // Progress and completion are not passed to the emitter.
        onResult((task, value) -> emitter.setResult(value));
        onError((task, e) -> emitter.setError(e));
    }
}
