/*
 * Caches the stored ID, rereading DeviceChecks on every call while the cache is null or empty.
 */
package app.detect;

import android.text.TextUtils;

public class IdCache {
    public static String cachedId = "";

    public static String getId() {
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = DeviceChecks.readStoredId();
            if (TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }
        }
        return cachedId;
    }
}
