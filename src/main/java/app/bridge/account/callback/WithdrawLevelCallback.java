/*
 * Reads withdraw progress for listenProgress and passes the first daily withdraw level's id and
 * level to the callback. The callback fires only when the result, its data, status, withdraw info
 * and daily list are all present and the list is non-empty. In every other case nothing is
 * reported and no error is signalled.
 */
package app.bridge.account.callback;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.coin.WithdrawInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;

import java.util.ArrayList;

import app.cache.store.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WithdrawLevelCallback extends ResultCallback {
    public final Function2<Integer, Integer, Unit> callback;

    public WithdrawLevelCallback(Function2<? super Integer, ? super Integer, Unit> callback) {
        this.callback = (Function2<Integer, Integer, Unit>) callback;
    }

    @Override
    public void onResult(Object o) {
        Result result = (Result) o;
        ArrayList<WithdrawBean> dailyList = null;
        WithdrawEntity data = result != null ? (WithdrawEntity) result.getData() : null;
        if (data != null) {
            WithdrawStatus status = data.getStatus();
            if (status != null) {
                WithdrawInfo withdrawInfo = status.getWithdrawInfo();
                if (withdrawInfo != null) {
                    dailyList = withdrawInfo.getDaily();
                }
            }
            // This re-reads the same getter chain that produced dailyList to test for an empty
            // list.
            if (dailyList == null || data.getStatus().getWithdrawInfo().getDaily().size() == 0) {
                return;
            }
            // Only index 0 is used, so a list of three levels reports just the first.
            WithdrawBean withdrawBean = data.getStatus().getWithdrawInfo().getDaily().get(0);
            Function2<Integer, Integer, Unit> listener = callback;
            if (listener != null) {
                // The callback receives level_id first and level second.
                listener.invoke(withdrawBean.getLevel_id(), withdrawBean.getLevel());
            }
        }
    }
}
