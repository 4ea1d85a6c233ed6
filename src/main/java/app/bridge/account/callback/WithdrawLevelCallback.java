package app.bridge.account.callback;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.coin.WithdrawInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;

import java.util.ArrayList;

import app.base.network.request.callback.ResultCallbackBase;

import jj.YjjY_2;
import jj.jM.xqq.YqqYM_2;

public final class WithdrawLevelCallback extends ResultCallbackBase {
    public final YqqYM_2<Integer, Integer, YjjY_2> callback;

    public WithdrawLevelCallback(YqqYM_2<? super Integer, ? super Integer, YjjY_2> callback) {
        this.callback = (YqqYM_2<Integer, Integer, YjjY_2>) callback;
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
            if (dailyList == null || data.getStatus().getWithdrawInfo().getDaily().size() == 0) {
                return;
            }
            WithdrawBean withdrawBean = data.getStatus().getWithdrawInfo().getDaily().get(0);
            YqqYM_2<Integer, Integer, YjjY_2> listener = callback;
            if (listener != null) {
                listener.invoke(withdrawBean.getLevel_id(), withdrawBean.getLevel());
            }
        }
    }
}
