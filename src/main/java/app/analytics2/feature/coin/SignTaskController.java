package app.analytics2.feature.coin;

import android.app.Dialog;
import android.content.Context;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.analytics2.feature.coin.dialog.DialogConfig;
import app.module.core.Module;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public interface SignTaskController extends Module {

    public void showCoinDialog(Context context, double amount, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback);

    public void showSignDialog(Context context, kotlin.jvm.functions.Function0<Unit> callback, Function1<? super Dialog, Unit> dialogCallback);

    public void checkLogin(Context context, kotlin.jvm.functions.Function0<Unit> callback);

    public void checkBind(Context context, kotlin.jvm.functions.Function0<Unit> callback);

    public void updateSignCount(int count);

    public void showRewardDialog(Context context, DialogConfig config, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback);

    public void showRewardDialogWithClose(Context context, DialogConfig config, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback, kotlin.jvm.functions.Function0<Unit> thirdCallback);

    public void showTimedDialog(Context context, boolean flag, long time, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback);

    public void showTimedDialogWithCallback(Context context, boolean flag, long time, Function1<? super Dialog, Unit> dialogCallback, kotlin.jvm.functions.Function0<Unit> callback, kotlin.jvm.functions.Function0<Unit> secondCallback, Function2<? super Dialog, ? super Boolean, Unit> dialogFlagCallback);

    public void updateCoin(int coin);

    public void submitTask(String key, double amount, String extraText, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void submitTaskById(String key, int id, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void submitRelationTask(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, String extraText, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void submitRelationTaskSimple(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, Function1<? super SignRelationTaskBean, Unit> resultCallback);

    public void destroy();

}
