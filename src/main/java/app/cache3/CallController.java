package app.cache3;

import app.net.request.Callback2;
import app.net.request.Request2;

/**
 * 回调的控制
 */


public interface CallController<T> {

    void cancel();

    void setCallback(Callback2<T> callback);

    Request2<T> getLiveData();
}
