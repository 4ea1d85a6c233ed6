/*
 * Builds the objects a screen needs for cached tasks. createParams obtains a TasksRepository
 * through its companion getInstance, passing the application context, the RequestTracker instance
 * and the SharedPrefsStore for that context. createStore wraps that repository in a new
 * ViewModelFactory on every call.
 */
package app.cache2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.cache.store.TasksRepository;
import app.storage.prefs.SharedPrefsStore;
import app.request.tracking.RequestTracker;
import app.net.factory.ViewModelFactory;
import app.strings.StringDecoder;

public final class CacheManager {
     public static final CacheManager instance = new CacheManager();

    public final ViewModelFactory createStore(final Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        return new ViewModelFactory(createParams(context));
    }

    public final TasksRepository createParams(final Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        // The application context is passed on instead of the context given, so an Activity passed
        // in is not what the repository and prefs store receive.
        return TasksRepository.Companion.getInstance(
                context.getApplicationContext(),
                RequestTracker.Companion.getInstance(), SharedPrefsStore.Companion.get(context.getApplicationContext()));
    }
}
