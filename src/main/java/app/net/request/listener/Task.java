package app.net.request.listener;

/**
 * A request that runs once its builder is filled.
 */
public interface Task<T> {
    void execute();

    RequestBuilder<T> createRequestBuilder();
}
