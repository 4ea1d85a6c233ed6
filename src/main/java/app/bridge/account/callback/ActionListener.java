/*
 * Login task given to AccountCore in refresh; its event hook ignores every event, so tracked
 * events have no effect here.
 */
package app.bridge.account.callback;

import android.annotation.SuppressLint;
import android.content.Context;

import sdk.account.auth.core.listener.AuthException;

public final class ActionListener implements AuthException {
    @SuppressLint("WrongConstant")
    @Override
    public void onTrackEvent(Context context, int eventType, String extras) {
    }
}
