package app.request;

/**
 * Hears how a started exchange ended.
 */
public interface ResultCallback<T> {
    void onResult(FetchResult<T> result);

    void onFailure(Exception error);
}
