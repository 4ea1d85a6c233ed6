package app.cache3;

import android.util.ArrayMap;

import app.net.callback.Callback2;
import app.net.request.Request2;
import app.net.request.base.BaseRequest;

/**
 * A request as the repository runs it: its parameters live in a Request2 (the "live data" the call delivers to),
 * and setting the callback starts the call built by createLoader.
 */
public abstract class BaseApi<T> implements CallController<T> {
    public Request2<T> liveData;
    public Callback2<T> loader;

    public abstract Request2.Options createParams();

    public abstract Callback2<T> createLoader();

    @Override
    public Request2<T> getLiveData() {
        if (liveData == null) {
            Request2.Params params = new Request2.Params();
            params.setOptions(createParams());
            liveData = new BaseRequest<T>(params) {
            };
        }
        return liveData;
    }

    public final ArrayMap<String, Object> getParams() {
        return getLiveData().getParams().getOptions().getExtras();
    }

    @Override
    public void setCallback(app.net.request.Callback2<T> callback) {
        getLiveData().setCallback(callback);
        loader = createLoader();
        loader.deliver(getLiveData());
    }

    @Override
    public void cancel() {
        if (loader != null) {
            loader.cancel();
        } else {
            getLiveData().cancel();
        }
    }
}
