/*
 * Maps the result of the WeChat login that checkPermission starts into a boolean callback: success
 * reports true and error reports false. The start and finish hooks do nothing. Neither the success
 * result nor the error details are passed on.
 */
package app.bridge.account.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.net.request.listener.Listener;

public final class WechatLoginListener implements Listener {
    public final Function1<Boolean, Unit> callback;

    public WechatLoginListener(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        Function1<Boolean, Unit> listener = callback;
        if (listener != null) {
            listener.invoke(true);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Function1<Boolean, Unit> listener = callback;
        if (listener != null) {
            listener.invoke(false);
        }
    }

    @Override
    public void onFinish() {
    }
}
