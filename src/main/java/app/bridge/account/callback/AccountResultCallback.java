/*
 * Network callback for fetchAccountInfo that caches the returned account info and passes it to the
 * caller. A null result caches null and reports null. An error reports null and leaves
 * AccountCache.info as it was.
 */
package app.bridge.account.callback;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.mine.bean.AccountInfo;

import app.net.request.Callback2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wallet.AccountCache;

public final class AccountResultCallback implements Callback2 {
    public final Function1<AccountInfo, Unit> callback;

    public AccountResultCallback(Function1<? super AccountInfo, Unit> callback) {
        this.callback = (Function1<AccountInfo, Unit>) callback;
    }

    @Override
    public void onResult(Object o) {
        Result result = (Result) o;
        // The cache is written before the listener runs, so code the listener triggers already
        // sees the new value.
        AccountCache.info = result != null ? (AccountInfo) result.getData() : null;
        Function1<AccountInfo, Unit> listener = callback;
        if (listener != null) {
            listener.invoke(result != null ? (AccountInfo) result.getData() : null);
        }
    }

    @Override
    public void onError(Object data, int errCode, String errMsg) {
        Function1<AccountInfo, Unit> listener = callback;
        if (listener != null) {
            listener.invoke(null);
        }
    }
}
