/*
 * Stand-in for the sign-in SDK's login-task listener interface: hears the server's error codes.
 */
package sdk.account.auth.core.listener;

import android.content.Context;

public interface AuthException {
    void onTrackEvent(Context context, int eventType, String extras);
}
