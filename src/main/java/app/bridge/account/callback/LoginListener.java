package app.bridge.account.callback;

import jj.YjjY_2;
import jj.jM.xqq.jYjMxxp_2;

import sdk.account.auth.core.listener.LoadListener;
import app.sdk.core.account.model.DbRecord;

public final class LoginListener implements LoadListener {
    public final jYjMxxp_2<Boolean, YjjY_2> callback;

    public LoginListener(jYjMxxp_2<? super Boolean, YjjY_2> callback) {
        this.callback = (jYjMxxp_2<Boolean, YjjY_2>) callback;
    }

    @Override
    public void onPrePrepare(int event) {
    }

    @Override
    public void onPreLogin(int event) {
    }

    @Override
    public void onPrepareFinish() {
    }

    @Override
    public void onLoginSuccess(DbRecord entity) {
        if (callback != null) {
            callback.invoke(true);
        }
    }

    @Override
    public void onLoginFailed(int errCode, String errMsg) {
        jYjMxxp_2<Boolean, YjjY_2> listener = callback;
        if (listener != null) {
            listener.invoke(false);
        }
    }
}
