package app.bridge.account.callback;

import jj.YjjY_2;
import jj.jM.xqq.jYjMxxp_2;

import app.net.request.listener.Listener;

public final class WechatLoginListener implements Listener {
    public final jYjMxxp_2<Boolean, YjjY_2> callback;

    public WechatLoginListener(jYjMxxp_2<? super Boolean, YjjY_2> callback) {
        this.callback = (jYjMxxp_2<Boolean, YjjY_2>) callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        jYjMxxp_2<Boolean, YjjY_2> listener = callback;
        if (listener != null) {
            listener.invoke(true);
        }
    }

    @Override
    public void onError(int code, String msg) {
        jYjMxxp_2<Boolean, YjjY_2> listener = callback;
        if (listener != null) {
            listener.invoke(false);
        }
    }

    @Override
    public void onFinish() {
    }
}
