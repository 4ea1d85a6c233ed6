/*
 * Loader passed to AccountCore in refresh; it accepts bundle events and discards them without
 * reading the bundle.
 */
package app.bridge.account.callback;

import android.os.Bundle;

import sdk.account.auth.core.listener.BundleEventListener;

public final class EmptyEventListener implements BundleEventListener {
    public EmptyEventListener() {
    }

    @Override
    public void onBundleEvent(int eventType, Bundle eventData) {
    }
}
