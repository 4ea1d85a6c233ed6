/*
 * Stand-in for the device-id SDK (not served; a device service). It keeps the app's callback; the id
 * refreshes fetch ids only when the callback lets the SDK run, and no id service is reachable here, so
 * none arrives.
 */
package sdk.deviceid;

public final class DeviceIdFacade {
    public static ReceiverDeviceInfo callback;
    public static boolean active;

    public static void registerCallback(ReceiverDeviceInfo info) {
        callback = info;
    }

    public static void refreshStatus() {
        active = callback != null && callback.isSdkEnabled();
    }

    public static void initDeviceIds() {
    }

    public static void refreshIds() {
    }
}
