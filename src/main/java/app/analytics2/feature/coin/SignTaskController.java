package app.analytics2.feature.coin;

import android.app.Dialog;
import android.content.Context;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.analytics2.feature.coin.dialog.DialogConfig;
import app.module.core.Module;
import jj.YjjY_2;
import jj.jM.xqq.YqqYM_2;
import jj.jM.xqq.jYjMxxp_2;

public interface SignTaskController extends Module {

    public void showCoinDialog(Context context, double amount, jYjMxxp_2<? super Dialog, YjjY_2> dialogCallback, jj.jM.xqq.pqxj<YjjY_2> callback);

    public void showSignDialog(Context context, jj.jM.xqq.pqxj<YjjY_2> callback, jYjMxxp_2<? super Dialog, YjjY_2> dialogCallback);

    public void checkLogin(Context context, jj.jM.xqq.pqxj<YjjY_2> callback);

    public void checkBind(Context context, jj.jM.xqq.pqxj<YjjY_2> callback);

    public void updateSignCount(int count);

    public void showRewardDialog(Context context, DialogConfig config, jj.jM.xqq.pqxj<YjjY_2> callback, jj.jM.xqq.pqxj<YjjY_2> secondCallback);

    public void showRewardDialogWithClose(Context context, DialogConfig config, jj.jM.xqq.pqxj<YjjY_2> callback, jj.jM.xqq.pqxj<YjjY_2> secondCallback, jj.jM.xqq.pqxj<YjjY_2> thirdCallback);

    public void showTimedDialog(Context context, boolean flag, long time, jYjMxxp_2<? super Dialog, YjjY_2> dialogCallback, jj.jM.xqq.pqxj<YjjY_2> callback, jj.jM.xqq.pqxj<YjjY_2> secondCallback);

    public void showTimedDialogWithCallback(Context context, boolean flag, long time, jYjMxxp_2<? super Dialog, YjjY_2> dialogCallback, jj.jM.xqq.pqxj<YjjY_2> callback, jj.jM.xqq.pqxj<YjjY_2> secondCallback, YqqYM_2<? super Dialog, ? super Boolean, YjjY_2> dialogFlagCallback);

    public void updateCoin(int coin);

    public void submitTask(String key, double amount, String extraText, jYjMxxp_2<? super SignRelationTaskBean, YjjY_2> resultCallback);

    public void submitTaskById(String key, int id, jYjMxxp_2<? super SignRelationTaskBean, YjjY_2> resultCallback);

    public void submitRelationTask(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, String extraText, jYjMxxp_2<? super SignRelationTaskBean, YjjY_2> resultCallback);

    public void submitRelationTaskSimple(double amount, String firstText, String secondText, String thirdText, String fourthText, int type, jYjMxxp_2<? super SignRelationTaskBean, YjjY_2> resultCallback);

    public void destroy();

}
