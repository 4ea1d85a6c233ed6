package services;

import android.content.Context;

import okhttp3.Response;

import app.network.hub.ThrottledWorker;
import app.request.Callback2;
import app.request.FetchResult;

/** The cached-list answer: true when the server took it, else the HTTP status. */
public class PolicyConfig implements Callback2.Parser<Boolean> {
    public final ThrottledWorker.FetchRequest request;

    public PolicyConfig(Context context, ThrottledWorker.FetchRequest request) {
        this.request = request;
    }

    @Override
    public FetchResult<Boolean> parse(Response response) {
        return response.isSuccessful() ? new FetchResult<>(0, true) : new FetchResult<>(response.code());
    }
}
