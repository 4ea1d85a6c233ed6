/*
 * Declares a Module contract for the sign-in and coin-task flow. Methods that show dialogs take an
 * Android Context plus Kotlin function callbacks. Request methods deliver a SignRelationTaskBean
 * to a result callback instead of returning a value. The interface fixes only signatures and says
 * nothing about call order or threading; destroy is the one method with a teardown name.
 */
package app.analytics2.feature.coin;

import android.app.Dialog;
import android.content.Context;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.module.core.Module;
import platform.common.core.sign.type.AdPositionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public interface SignTaskController extends Module {

    /**
     * dialogCallback is typed to receive the Dialog object itself, while callback takes no
     * arguments.
     */
    public void showRewardDialog(Context context, double amount, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback);

    public void showConfirmDialog(Context context, kotlin.jvm.functions.Function0<Unit> callback, Function1<? super Dialog, Unit> dialogCallback);

    public void showSignDialog(Context context, kotlin.jvm.functions.Function0<Unit> callback);

    public void showSignRuleDialog(Context context, kotlin.jvm.functions.Function0<Unit> callback);

    public void updateProgress(int count);

    /**
     * config is an AdPositionType, and the two no-argument callbacks are separate hooks the caller
     * supplies.
     */
    public void showCoinDialog(Context context, AdPositionType config, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback);

    public void showTaskDialog(Context context, AdPositionType config, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback, kotlin.jvm.functions.Function0<Unit> thirdCallback);

    public void showTimerDialog(Context context, boolean flag, long time, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback);

    /**
     * Takes the same parameters as showTimerDialog plus dialogFlagCallback, which receives both
     * the Dialog and a Boolean.
     */
    public void showTimerDialogWithListener(Context context, boolean flag, long time, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback, Function2<? super Dialog, ? super Boolean, Unit> dialogFlagCallback);

    public void updateCounter(int coin);

    /**
     * All request methods are void, so results come back only through resultCallback.
     */
    public void requestTaskByValue(String key, double amount, String extraText, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void requestTaskByCount(String key, int id, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void submitSignRequest(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, String extraText, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    /**
     * Takes the same arguments as submitSignRequest except extraText.
     */
    public void submitSignRequestShort(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void destroy();

}
