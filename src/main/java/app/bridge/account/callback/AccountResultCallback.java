package app.bridge.account.callback;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.mine.bean.AccountInfo;

import app.base.api.callback.RequestCallback;

import jj.YjjY_2;
import jj.jM.xqq.jYjMxxp_2;

import wallet.AccountCache;

public final class AccountResultCallback implements RequestCallback {
    public final jYjMxxp_2<AccountInfo, YjjY_2> callback;

    public AccountResultCallback(jYjMxxp_2<? super AccountInfo, YjjY_2> callback) {
        this.callback = (jYjMxxp_2<AccountInfo, YjjY_2>) callback;
    }

    @Override
    public void onResult(Object o) {
        Result result = (Result) o;
        AccountCache.info = result != null ? (AccountInfo) result.getData() : null;
        jYjMxxp_2<AccountInfo, YjjY_2> listener = callback;
        if (listener != null) {
            listener.invoke(result != null ? (AccountInfo) result.getData() : null);
        }
    }

    @Override
    public void onError(Object data, int errCode, String errMsg) {
        jYjMxxp_2<AccountInfo, YjjY_2> listener = callback;
        if (listener != null) {
            listener.invoke(null);
        }
    }
}
