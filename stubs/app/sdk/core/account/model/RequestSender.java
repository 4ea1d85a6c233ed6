/*
 * Stand-in for the sign-in SDK's server login (send(type, ...) logs in with a login type, 9 = a WeChat auth code).
 * No sign-in server can be reached here: every request ends in onError.
 */
package app.sdk.core.account.model;

import android.content.Context;

import app.net.request.listener.Listener;

public class RequestSender {
    public final Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    public void send(int type, String account, String code, String secret, String extra, String scope, String state,
                     Listener<SimpleRecord> listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        listener.onError(-1, "sign-in server unavailable");
        listener.onFinish();
    }
}
