/*
 * Holds an advertising identifier and its limit-tracking flag, which `refresh` fetches once
 * through classes looked up by name at run time. Once a non-empty id is held, later calls return
 * at once. After a failure the id is reset to an empty string, which the next call treats as
 * absent and so retries.
 */
package app.detect;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.strings.StringDecoder;

public class AdvertisingIdHolder {
    public String advertisingId = null;

    public boolean limitAdTracking = false;

    /**
     * Returns true when an id is already held or the lookup finishes without throwing. Any
     * exception from class lookup, reflection or invocation gives false.
     */
    public boolean refresh(Context context) {
        try {
            boolean success = true;
            // Null and "" both fall through to a fresh lookup, so only a real id is cached.
            if (!TextUtils.isEmpty(advertisingId)) {
                return true;
            }
            Class<?> AdvertisingIdClient = Class.forName(StringDecoder.decode(""));
            Method getAdvertisingIdInfo = AdvertisingIdClient.getMethod(StringDecoder.decode(""), Context.class);
            // A null receiver means a static method is called. The object it returns is then read
            // through getters of the second class.
            Object advertisingInfo = getAdvertisingIdInfo.invoke(null, context);
            Class<?> AdvertisingIdInfo = Class.forName(StringDecoder.decode(""));
            Method getId = AdvertisingIdInfo.getMethod(StringDecoder.decode(""));
            Method isLimitAdTrackingEnabled = AdvertisingIdInfo.getMethod(StringDecoder.decode("")
            );
            advertisingId = (String) getId.invoke(advertisingInfo);
            // Unboxing throws if the getter returns null, which sends control to the failure path.
            // If getId itself returns null, the method still reports success with a null id.
            limitAdTracking = ((Boolean) isLimitAdTrackingEnabled.invoke(advertisingInfo)).booleanValue();
            return success;
        } catch (Exception e) {
        }
        // limitAdTracking keeps whatever value it had before, because only the id is reset here.
        advertisingId = "";
        return false;
    }
}
