package app.net.request.listener;

/**
 * Hears a request start, succeed or fail, and finish.
 */
public interface Listener<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String message);

    void onFinish();
}
