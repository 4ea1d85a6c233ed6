/*
 * Implements TaskModule by backing its flags and counters with MmkvStore keys and LoginState and
 * CoinState values, and by opening MainActivity2, LotteryDialog or RedPacketDialog on request.
 * init registers the instance in ModuleRegistry and installs ActivityLifecycleTracker, so it needs
 * the Application context. fetchTasks loads task info over the network and passes it to
 * TaskStateLoader before handing it to the caller.
 */
package app.resid.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache2.CacheManager;
import app.env.AppContext;
import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.TaskStateLoader;
import platform.common.core.sign.type.AdPositionType;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import app.net.request.Callback2;
import app.reward2.LoginState;
import app.reward2.LotteryDialog;
import app.reward2.RedPacketDialog;
import app.reward2.RewardCompletionHandler;
import app.reward2.TaskRequest;
import app.resid.StringIds;
import app.storage2.MmkvStore;
import app.strings.StringDecoder;
import app.ui.MainActivity2;
import galdaBex.pjq.xqxjMMp.util.ResToast;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.TaskInfoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaskRepository implements TaskModule {

    public TaskRepository() {
        StringDecoder.decode("");
    }

    @Override
    public boolean isFinished() {
        // The stored boolean defaults to false, so with nothing stored this returns true.
        return !MmkvStore.companion.decodeBool(StringDecoder.decode(""), false);
    }

    @Override
    public boolean isEnabled() {
        return !LoginState.companion.isOpen();
    }

    @Override
    public boolean isCompleted() {
        return !LoginState.companion.isSignedIn();
    }

    @Override
    public void setProgress(int value) {
        MmkvStore.companion.encodeBool(StringDecoder.decode(""), false);
        MmkvStore.companion.encodeInt(StringDecoder.decode(""), value);
    }

    @Override
    public Class<?> getTaskClass() {
        return MainActivity2.class;
    }

    @Override
    public boolean isValid() {
        // True when the sign count exceeds the minimum coin value by at least 5. For example, 12
        // and 7 give 5, which is true, while 11 and 7 give 4, which is false.
        return LoginState.companion.getSignCount() - CoinState.INSTANCE.getMinCoin() >= 5;
    }

    @Override
    public long getTotalTime() {
        // Defaults to 0 when nothing has been stored.
        return MmkvStore.companion.decodeLongValue(StringDecoder.decode(""), 0L);
    }

    @Override
    public void setTotalTime(long value) {
        MmkvStore.companion.encodeLong(StringDecoder.decode(""), value);
    }

    @Override
    public boolean tryStart(@NonNull Context context) {
        // A zero or negative minimum refuses the start and shows the StringIds.resId04 toast
        // instead.
        if (CoinState.INSTANCE.getMinCoin() <= 0) {
            // toast with the default duration (mask 2)
            ResToast.showResToast(context, StringIds.resId04, 0, 2, null);
            return false;
        }
        return true;
    }

    @Override
    public void init(@NonNull Context context) {
        // The key is the interface's fully qualified name, so lookups must use TaskModule.class as
        // well.
        String key = TaskModule.class.getName();
        ModuleRegistry.instance.register(key, this);
        // Each call adds another tracker, so calling init twice would deliver every create and
        // destroy event twice.
        registerLifecycle(context);
    }

    /**
     * Needs the Application itself, because any other Context fails the cast with
     * ClassCastException.
     */
    public final void registerLifecycle(Context context) {
        ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    @Override
    public void showPrompt(@Nullable Context context, int i) {
        // A null context is ignored rather than causing a crash.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity2.class);
        // The int argument reaches MainActivity2 as an intent extra.
        intent.putExtra(StringDecoder.decode(""), i);
        context.startActivity(intent);
    }

    @Override
    public void loadAd(@NonNull Context context, @Nullable Function0<Unit> function0) {
        // Logged-in users get no dialog, and function0 is not passed on.
        if (LoginState.companion.isLoggedIn()) {
            return;
        }
        new LotteryDialog(context, function0).show();
    }

    @Override
    public void showRewardAd(@NonNull Context context, @NonNull AdPositionType rewardTask, @NonNull Function0<Unit> function0, @Nullable Function2<? super Double, ? super String, Unit> cb, @Nullable Function0<Unit> function02, @Nullable Function0<Unit> function03, boolean z) {
        // The handler takes the callbacks, context and ad position, and the dialog receives it
        // together with function0 and the flag z.
        RewardCompletionHandler completionHandler = new RewardCompletionHandler(cb, context, rewardTask, function0, function02, function03);
        new RedPacketDialog(context, rewardTask, function0, completionHandler, z).show();
    }

    @Override
    public void fetchTasks(Function1<? super TaskInfoEntity, Unit> function1) {
        Context context = AppContext.getContext();
        // Without an initialized AppContext nothing is requested and function1 is never called.
        if (context == null) {
            return;
        }
        CacheManager.instance.createParams(context).get(new TaskRequest(), new Callback2<Result<TaskInfoEntity>>() {
            @Override
            public void onError(Result<TaskInfoEntity> response, int errorCode, String errorMsg) {
                // On error the callback gets null, so callers must treat null as a failure.
                if (function1 != null) {
                    function1.invoke(null);
                }
            }

            @Override
            public void onResult(Result<TaskInfoEntity> response) {
                // TaskStateLoader sees the data only when both the response and its data are
                // non-null. Otherwise the callback is still invoked, with null.
                if (response != null) {
                    TaskInfoEntity data = response.getData();
                    if (data != null) {
                        TaskStateLoader.loadTaskState(data);
                    }
                }
                if (function1 != null) {
                    function1.invoke(response != null ? response.getData() : null);
                }
            }
        });
    }
}
