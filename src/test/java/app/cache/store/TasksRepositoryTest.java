/*
 * Robolectric tests of the TasksRepository from CacheManager.createParams and of the view model
 * factory from createStore. A value put under a tag's key and name is read back locally and
 * delivered on the main thread. With no network, a request whose tag has nothing stored, or which
 * has no tag, ends in onError with -3. RequestTracker drops calls that finished and cancels the
 * rest when a factory-made BaseViewModel is cleared. The factory refuses a plain ViewModel
 * subclass. setUp turns the network off, so only locally stored data can answer.
 */
package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.weldeza.bridge.base.entity.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.cache2.CacheManager;
import app.cache3.BaseRequest;
import app.cache3.CallController;
import app.net.factory.BaseViewModel;
import app.net.request.Callback2;
import app.net.request.Request2;
import app.request.tracking.RequestTracker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Call;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TasksRepositoryTest {

    /** A promotion request as the app writes them; the test never lets it reach the network. */
    public static final class PanelRequest extends BaseRequest<String> {
        @Override
        public Call<Result<String>> createCall(Retrofit retrofit) {
            // Reaching the network path fails the test with an AssertionError.
            throw new AssertionError("no network call expected");
        }
    }

    public static final class PanelViewModel extends BaseViewModel {
    }

    public static final class OtherViewModel extends ViewModel {
    }

    private Context context;
    private TasksRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The view model test later finds this same instance as the model's worker, so
        // createParams hands back one shared repository.
        repository = CacheManager.instance.createParams(context);
    }

    /**
     * Key and name match the first two arguments given to repository.put; every test here passes a
     * null value.
     */
    private static Request2.Tag tag(String key, String name, Object value) {
        Request2.Tag tag = new Request2.Tag();
        tag.setKey(key);
        tag.name = name;
        tag.setValue(value);
        return tag;
    }

    /**
     * Same wait as elsewhere: it idles the main looper so posted callbacks run, and returns null
     * after 10 s so the assertion fails.
     */
    private static <T> T waitFor(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /** What the repository stored under a tag comes back from the local store for a request with that tag. */
    @Test
    public void cachedValueReachesTheCallbackOnTheMainThread() throws Exception {
        // put is a suspend function; runBlocking runs it to completion from Java, so the value is
        // stored before get is called.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.put("panel", "home_cache", new Result<>(1, "", "12000", null), continuation));

        PanelRequest request = new PanelRequest();
        request.getLiveData().getParams().setTag(tag("panel", "home_cache", null));
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        repository.get(request, new Callback2<Result<String>>() {
            @Override
            public void onResult(Result<String> result) {
                thread.set(Thread.currentThread());
                answer.set(result);
            }

            @Override
            public void onError(Result<String> result, int errorCode, String errorMessage) {
                answer.set("error " + errorCode);
            }
        });
        Result<?> result = (Result<?>) waitFor(answer);
        assertEquals(1, result.getCode());
        assertEquals("12000", result.getData());
        // The callback runs on the main looper's thread, even if the lookup itself ran elsewhere.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    /** Offline, a request with nothing cached and one with no cache tag both end in error -3. */
    @Test
    public void offlineMissEndsInError() throws Exception {
        PanelRequest uncached = new PanelRequest();
        uncached.getLiveData().getParams().setTag(tag("never_stored", "home_cache", null));
        // This request gets no tag at all.
        PanelRequest untagged = new PanelRequest();
        for (PanelRequest request : new PanelRequest[]{uncached, untagged}) {
            AtomicReference<Integer> code = new AtomicReference<>();
            repository.get(request, new Callback2<Result<String>>() {
                @Override
                public void onResult(Result<String> result) {
                    code.set(0);
                }

                @Override
                public void onError(Result<String> result, int errorCode, String errorMessage) {
                    code.set(errorCode);
                }
            });
            // Both requests end in error -3; 0 would mean onResult was reached.
            assertEquals(Integer.valueOf(-3), waitFor(code));
        }
    }

    /** Clearing a view model made by the factory cancels the calls the tracker still runs; finished ones leave it. */
    @Test
    public void clearedViewModelCancelsRunningCalls() {
        AtomicInteger cancelled = new AtomicInteger();
        AtomicReference<Callback2<String>> delivered = new AtomicReference<>();
        // A fake call that counts cancel() calls and keeps the callback it was last given.
        CallController<String> call = new CallController<String>() {
            @Override
            public void cancel() {
                cancelled.incrementAndGet();
            }

            @Override
            public void setCallback(Callback2<String> callback) {
                delivered.set(callback);
            }

            @Override
            public Request2<String> getLiveData() {
                return null;
            }
        };
        AtomicReference<String> received = new AtomicReference<>();
        RequestTracker tracker = RequestTracker.Companion.getInstance();
        Callback2<String> callback = new Callback2<String>() {
            @Override
            public void onResult(String result) {
                received.set(result);
            }

            @Override
            public void onError(String result, int errorCode, String errorMessage) {
            }
        };
        // Tracking the same call twice makes two jobs; delivered holds only the callback set last,
        // so finishing it removes one job and leaves the other running.
        tracker.get(call, callback);
        tracker.get(call, callback);
        delivered.get().onResult("done");
        assertEquals("done", received.get());
        assertEquals(1, tracker.jobs.size());

        ViewModelStore store = new ViewModelStore();
        // The factory hands the repository to the model as its worker.
        PanelViewModel model = new ViewModelProvider(store, CacheManager.instance.createStore(context)).get(PanelViewModel.class);
        assertSame(repository, model.getWorker());
        // Clearing the store clears the model; after idling, the one job still running has been
        // cancelled exactly once, and the finished one was not.
        store.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.get());
    }

    /** The factory makes only the app's own view models. */
    @Test(expected = IllegalStateException.class)
    public void factoryRefusesOtherViewModels() {
        // create is called on the factory directly, without a ViewModelProvider in between.
        CacheManager.instance.createStore(context).create(OtherViewModel.class);
    }
}
