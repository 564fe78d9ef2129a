package app.common.async;

/**
 * The producing side of an {@link AsyncResult}.
 */
public interface AsyncEmitter<T> {
    void setResult(T result);

    void setProgress(float progress);

    void setError(Throwable error);

    void complete();
}
