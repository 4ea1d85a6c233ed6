/*
 * Stand-in for the OAID (vendor advertising id) SDK. The id comes from a phone maker's id service, which this
 * host doesn't have, so there is no OAID: null, as the SDK answers on devices without the service.
 */
package sdk.device.identity.provider;

import android.content.Context;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        return null;
    }
}
