/*
 * Builds a POST whose JSON body is an array of the target entries' keys and sends it to the URL
 * that the worker's getCacheKey returns.
 */
package services;

import android.content.Context;

import org.json.JSONArray;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.network.hub.ThrottledWorker;
import app.request.Callback2;

/** Posts the ids of the cached list that are due to the worker's address. */
public class FetchTask implements Callback2.Request {
    public final ThrottledWorker worker;
    public final ThrottledWorker.FetchRequest request;
    public final List<CacheEntry> targets;

    public FetchTask(Context context, ThrottledWorker worker, ThrottledWorker.FetchRequest request, List<CacheEntry> targets) {
        this.worker = worker;
        this.request = request;
        this.targets = targets;
    }

    @Override
    public Request buildRequest(Context context) {
        JSONArray ids = new JSONArray();
        // Keys follow the order of the targets list, and an empty list posts [].
        for (CacheEntry entry : targets) {
            ids.put(entry.key);
        }
        // The body goes as application/json; for example, keys a and b give ["a","b"].
        return new Request.Builder().url(worker.getCacheKey())
                .post(RequestBody.create(ids.toString(), MediaType.get("application/json"))).build();
    }
}
