/*
 * Stand-in for the sign-in SDK's event listener interface: receives the SDK's events as an id and a Bundle.
 */
package sdk.account.auth.core.listener;

import android.os.Bundle;

public interface BundleEventListener {
    void onBundleEvent(int eventType, Bundle eventData);
}
