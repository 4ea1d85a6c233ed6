package app.detect;

import android.content.Context;

import sdk.device.identity.provider.DeviceIdProvider;

/** Reads the phone maker's id (OAID) through the id provider and keeps it. */
public class IdServiceConnection {
    public static String cachedId;
    public final Context context;

    public IdServiceConnection(Context context) {
        this.context = context;
    }

    public void loadIdentifiers() {
        cachedId = DeviceIdProvider.getDeviceId(context);
    }
}
