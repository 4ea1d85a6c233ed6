/*
 * Forwards one specific configuration value to PatchHandler as message 3; every other value is
 * ignored.
 */
package app.patch.loader2;

import app.env.AppContext;
import app.strings.StringDecoder;

public final class PatchResultListener implements AppContext.ConfigListener {

    @Override
    public void onConfigChanged(String value) {
        if (StringDecoder.decode("").equals(value)) {
            PatchHandler.getInstance().handler.sendEmptyMessage(3);
        }
    }
}
