/*
 * Builds a plain GET request to the URL that the worker's getCacheKey returns; the FetchRequest it
 * holds plays no part in building it.
 */
package services;

import android.content.Context;

import okhttp3.Request;

import app.network.hub.ThrottledWorker;
import app.request.Callback2;

/** Asks the worker's address for the platform id. */
public class UrlFactory implements Callback2.Request {
    public final ThrottledWorker worker;
    public final ThrottledWorker.FetchRequest request;

    public UrlFactory(Context context, ThrottledWorker worker, ThrottledWorker.FetchRequest request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public Request buildRequest(Context context) {
        return new Request.Builder().url(worker.getCacheKey()).build();
    }
}
