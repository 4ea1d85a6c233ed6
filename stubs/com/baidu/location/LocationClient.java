// Stand-in for the Baidu location SDK (a device service, not served here). This machine has no positioning: the fix
// comes from the system property "baidu.location" = "latitude,longitude,city" (city as the app names it, e.g. 北京).
// start() posts that fix to the listeners on the main thread; with the property unset no fix ever arrives. After stop()
// a fix not yet delivered is dropped.
// Without the user's privacy consent (setAgreePrivacy) the client can't be made, as with the real SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "baidu.location";
    private static boolean agreePrivacy;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy agreement not accepted");
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.isEmpty()) {
            return;
        }
        String[] parts = setting.split(",", 3);
        BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? parts[2].trim() : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
