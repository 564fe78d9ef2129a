package app.common.jobs;

import app.common.async.AsyncEmitter;

/**
 * A unit of work that reports through an emitter.
 */
public interface Job<T> {
    void execute(AsyncEmitter<T> emitter);
}
