/*
 * Stand-in for the device-id SDK's app callback (SDK not served): the app tells the SDK its key, whether the
 * SDK may run and extra info.
 */
package sdk.deviceid;

public abstract class ReceiverDeviceInfo {
    public abstract String getKey();

    public abstract boolean isSdkEnabled();

    public abstract String getExtraInfo();
}
