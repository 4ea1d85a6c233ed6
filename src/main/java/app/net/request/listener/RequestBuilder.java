package app.net.request.listener;

/**
 * Fills a Task: type (17 POST, 34 GET), body, URL, parser, listener and interceptors.
 */
public interface RequestBuilder<T> {
    RequestBuilder<T> setType(int type);

    RequestBuilder<T> setRequest(T body);

    RequestBuilder<T> setTag(String url);

    RequestBuilder<T> setLoader(Loader loader);

    RequestBuilder<T> setListener(Listener listener);

    RequestBuilder<T> setInterceptor(Interceptor2 interceptor);

    Task build();
}
