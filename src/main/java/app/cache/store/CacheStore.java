package app.cache.store;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.cache3.CallController;
import app.net.request.Callback2;

public interface CacheStore {
    <T> void get(CallController<T> call, Callback2<T> callback);

    Object put(String key, String name, Object value, Continuation<? super Unit> continuation);

    Object clear(Continuation<? super Unit> continuation);
}
