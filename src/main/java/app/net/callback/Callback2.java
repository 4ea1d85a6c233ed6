package app.net.callback;

import app.net.request.Request2;

/**
 * 请求回调
 *
 */
public interface Callback2<T> {
    /**
     * 交付回调
     */
    void deliver(Request2<T> provider);

    /**
     * Request 取消回调
     */
    void cancel();
}
