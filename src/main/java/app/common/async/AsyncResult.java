package app.common.async;

import app.common.functional.ValueMapper;

/**
 * The outcome of a job: its result, progress, completion or error. Handlers added after the fact
 * still hear what already happened.
 */
public interface AsyncResult<T> {
    AsyncResult<T> onResult(ResultHandler<? super T> handler);

    AsyncResult<T> onProgress(ProgressHandler<Float> handler);

    AsyncResult<T> onComplete(CompletionHandler handler);

    AsyncResult<T> onError(ErrorHandler handler);

    /** A result whose value is this one's, mapped; errors pass through. */
    <R> AsyncResult<R> map(ValueMapper<? super T, ? extends R> mapper);

    /** Hands this one's result and error on to the emitter. */
    void pipeTo(AsyncEmitter<? super T> emitter);

    interface ResultHandler<T> {
        void handleResult(AsyncResult<?> task, T result);
    }

    interface ProgressHandler<P> {
        void handleProgress(AsyncResult<?> task, P progress);
    }

    interface CompletionHandler {
        void handleComplete(AsyncResult<?> task);
    }

    interface ErrorHandler {
        void handleError(AsyncResult<?> task, Throwable error);
    }
}
