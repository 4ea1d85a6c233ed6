/*
 * Receives the outcome of a Request2: onResult gets a result, and onError gets the result plus an
 * error code and message.
 */
package app.net.request;

/**
 * 回调
 */
public interface Callback2<T> {
    void onResult(T result);

    void onError(T result, int errorCode, String errorMessage);
}
