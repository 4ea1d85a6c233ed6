/*
 * Wraps a caller's callback so that, after either outcome is forwarded, the call is removed from
 * the tracker's job list.
 */
package app.request.tracking;

import app.cache3.CallController;
import app.net.request.Callback2;

/**
 * Forwards the outcome of a call and then stops tracking it.
 */
public final class TrackingCallback<T> implements Callback2<T> {
    public final Callback2<T> callback;
    public final CallController<T> call;
    public final RequestTracker tracker;

    public TrackingCallback(Callback2<T> callback2, RequestTracker requestTracker, CallController<T> callController) {
        this.callback = callback2;
        this.tracker = requestTracker;
        this.call = callController;
    }

    @Override
    public void onError(T data, int code, String message) {
        // The order is the same as in onResult: forward first, then stop tracking. If the caller's
        // callback throws, the call stays in the list.
        this.callback.onError(data, code, message);
        this.tracker.jobs.remove(this.call);
    }

    @Override
    public void onResult(T data) {
        this.callback.onResult(data);
        this.tracker.jobs.remove(this.call);
    }
}
