/*
 * Tracks one REST request across retries: the request, the expected response type, a settable
 * result for whoever waits, and an attempt count. Retry code increments the count and, on giving
 * up, calls fail.
 */
package app.retry;

import app.request.RestRequest;

import common.async.SettableAsyncResult;

import java.io.IOException;

class RequestAttempt<T> {
    private final RestRequest request;
    private final Class<T> responseType;
    private final SettableAsyncResult<T> resultSubject;
    /**
     * Starts at 1 through the public constructor.
     */
    private int attempts;

    public RequestAttempt(RestRequest request, Class<T> responseType) {
        this(request, responseType, new SettableAsyncResult<>(), 1);
    }

    /**
     * Call on termination of attempt to propagate failure
     */
    public void fail() {
        // For example, "Unable to send ReconnectRequest on attempt #3" reaches waiters as an
        // IOException.
        resultSubject.setError(new IOException("Unable to send " + this));
    }

    public SettableAsyncResult<T> getResultSubject() {
        return resultSubject;
    }

    public int getAttempts() {
        return attempts;
    }

    public RestRequest getRequest() {
        return request;
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public void incrementAttempts() {
        attempts++;
    }

    @Override
    public String toString() {
        return String.format("%s on attempt #%s",
                request.getClass().getSimpleName(),
                attempts);
    }

    /**
     * Lets a caller supply its own result and starting count instead of a fresh result and 1.
     */
    RequestAttempt(RestRequest request, Class<T> responseType,
                   SettableAsyncResult<T> resultSubject,
                   int attempts) {
        this.request = request;
        this.responseType = responseType;
        this.resultSubject = resultSubject;
        this.attempts = attempts;
    }

    /**
     * Creates attempts through the public constructor, so each starts at attempt 1 with a new
     * result.
     */
    static class RequestAttemptFactory {

        <T> RequestAttempt<T> create(RestRequest request, Class<T> responseType) {
            return new RequestAttempt<T>(request, responseType);
        }
    }
}
