/*
 * Default TagSource with a fixed nibble-swapped key, no app id or secret, and debug off.
 */
package sdk.profile.tag;

import android.os.Build;

import app.env.AppContext;
import app.cache.store2.KeyValueCache;
import app.detect.DeviceChecks;
import app.detect.NibbleSwapper;
import app.strings.StringDecoder;

public class DefaultTagSource implements TagSource {

    public static final byte[] ENCODED_KEY = {};

    @Override
    public boolean isEnabled() {
        // Limited mode without a waiver disables it outright. Otherwise it needs API 26 (Android
        // O) or later, plus either a non-vendor brand or a cached integer above zero.
        return (AppContext.isLimited()) && !AppContext.isLimitWaived() ? false : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            (!DeviceChecks.isVendorBrand() || KeyValueCache.getInt(StringDecoder.decode(""), 0L) > 0);
    }

    @Override
    public String getKey() {
        return NibbleSwapper.swapNibblesToString(ENCODED_KEY);
    }

    @Override
    public String getAppId2() {
        return null;
    }

    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
