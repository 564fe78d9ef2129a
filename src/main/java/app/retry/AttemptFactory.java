package app.retry;

import app.request.RestRequest;

import common.async.AsyncResult;

/**
 * createAttempt returns only the asynchronous result, typed by responseType, not the attempt
 * object.
 */
public interface AttemptFactory {
    /**
     * Creates a new request attempt.
     *
     * @param request      - the request being made
     * @param responseType - the response type
     * @param <T>          - the response type
     * @return new request attempt to process
     */
    <T> AsyncResult<T> createAttempt(RestRequest request, Class<T> responseType);
}
