/*
 * Turns the SDK login started by requestConsent into a boolean callback: success reports true and
 * failure reports false. The preparation and pre-login hooks do nothing, so the callback hears
 * only the final outcome. The record from a successful login is not read.
 */
package app.bridge.account.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sdk.account.auth.core.listener.LoadListener;
import app.sdk.core.account.model.DbRecord;

public final class LoginListener implements LoadListener {
    public final Function1<Boolean, Unit> callback;

    public LoginListener(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean, Unit>) callback;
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
        // The error code and message are dropped, so callers learn only that login failed.
        Function1<Boolean, Unit> listener = callback;
        if (listener != null) {
            listener.invoke(false);
        }
    }
}
