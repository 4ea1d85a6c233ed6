/*
 * A coroutine body that logs a request event, asks the view model's TasksRepository to run a
 * TaskRequest, and publishes the outcome to HomeViewModel's LiveData. A response with non-null
 * data first feeds TaskStateLoader, is then posted to homeInfo, and a return event is logged. A
 * null response or null data posts "failed" to failureMessage instead. The body never suspends: it
 * registers the callback and returns Unit at once, so results arrive later through the callback.
 */
package app.reward2;

import androidx.lifecycle.MutableLiveData;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.TaskInfoEntity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.cache.store.ResultCallback;
import app.analytics2.AnalyticsKt;
import app.analytics2.feature.coin.TaskStateLoader;

/**
 * LoadHomeInfoCoroutine: Fetches home info from API.
 */
@DebugMetadata(c = "com.weldeza.stepcount.home.HomeViewModel$loadHomeInfo$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadHomeInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public LoadHomeInfoCoroutine(HomeViewModel viewModel, Continuation<? super LoadHomeInfoCoroutine> cont) {
        super(2, (Continuation) cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> cont) {
        // Each launch builds a fresh instance bound to the same view model and the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new LoadHomeInfoCoroutine(viewModel, (Continuation) cont);
    }

    @Override
    public Object invoke(Object scopeObject, Object continuationObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        // A new instance bound to the given continuation runs the body, so state is not shared
        // between calls.
        return new LoadHomeInfoCoroutine(viewModel, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any event is logged.
        ResultKt.throwOnFailure(result);
        AnalyticsKt.logPurchaseEvent("new_reward_request", null, null, null, null, null, null, null, null, null, null, 2046, null);
        HomeViewModel.getViewModelScope(viewModel).get(new TaskRequest(), new ResultCallback() {
            @Override
            public void onResult(Object value) {
                Result response = (Result) value;
                if ((response != null ? (TaskInfoEntity) response.getData() : null) != null) {
                    TaskInfoEntity info = (TaskInfoEntity) response.getData();
                    if (info != null) {
                        TaskStateLoader.loadTaskState(info);
                    }
                    ((MutableLiveData) viewModel.homeInfo).setValue(response.getData());
                    AnalyticsKt.logPurchaseEvent("new_reward_back", null, null, null, null, null, null, null, null, null, null, 2046, null);
                } else {
                    viewModel.failureMessage.setValue("failed");
                }
            }
        });
        return Unit.INSTANCE;
    }
}
