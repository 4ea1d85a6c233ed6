/*
 * Stand-in for the sign-in SDK's configuration source: the app answers the SDK's questions about itself through it.
 */
package sdk.account.auth.core.listener;

import android.os.Bundle;

public interface ConfigSource {
    boolean isDebugMode();

    String getToken();

    Bundle getExtras();

    String getAppId();

    String getChannelId();

    String getHost();

    int getPlatform();

    int[] getTaskTypes();

    String getDeviceId();

    String getSessionId();
}
