/*
 * Module contract combining a settable total time and progress with several status queries. Tasks
 * arrive through a TaskInfoEntity callback, and loadAd and showRewardAd report through Kotlin
 * callbacks rather than return values.
 */
package app.module.model;

import android.content.Context;

import com.weldeza.bridge.coin.TaskInfoEntity;

import app.module.core.Module;
import platform.common.core.sign.type.AdPositionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface TaskModule extends Module {
       long getTotalTime();
       void setTotalTime(long totalTime);
       void setProgress(int progress);
       boolean isFinished();
       boolean isEnabled();
       boolean isCompleted();
       boolean isValid();
       boolean tryStart(Context context);
       void showPrompt(Context context, int progress);
       void fetchTasks(Function1<? super TaskInfoEntity, Unit> function1);
       Class<?> getTaskClass();
       void loadAd(Context context, Function0<Unit> function0);
       /**
        * Reports through four callbacks: a no-argument one, onReward with a Double and a String,
        * onClose and onError; isReward is a separate flag.
        */
       void showRewardAd(Context context, AdPositionType host, Function0<Unit> function0, Function2<? super Double, ? super String, Unit> onReward, Function0<Unit> onClose, Function0<Unit> onError, boolean isReward);

}
