/*
 * Registers each call passed to get in a shared list and swaps in a TrackingCallback, which drops
 * the call from the list once it reports a result or an error. clear cancels every call still
 * listed, and put stores nothing. One process-wide tracker comes from Companion.getInstance.
 */
package app.request.tracking;

import java.util.ArrayList;
import java.util.Iterator;

import app.cache.store.CacheStore;
import app.cache3.CallController;
import app.net.request.Callback2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps track of calls that are still running so they can all be cancelled at once.
 */
public final class RequestTracker implements CacheStore {
    public static volatile RequestTracker instance;
    public static final Companion Companion = new Companion();
    /**
     * Calls that get has registered and that have not finished yet; TrackingCallback removes
     * entries from this list.
     */
    public final ArrayList<CallController<?>> jobs = new ArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Double-checked locking: the volatile field is read once without the lock, then checked
         * again under the lock, so only one tracker is ever created.
         */
        public final RequestTracker getInstance() {
            RequestTracker instance = RequestTracker.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = RequestTracker.instance;
                    if (instance == null) {
                        instance = new RequestTracker();
                        RequestTracker.instance = instance;
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        Iterator<CallController<?>> it = this.jobs.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object put(String storeName, String key, Object value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public <T> void get(CallController<T> callController, Callback2<T> callback) {
        this.jobs.add(callController);
        callController.setCallback(new TrackingCallback<>(callback, this, callController));
    }
}
