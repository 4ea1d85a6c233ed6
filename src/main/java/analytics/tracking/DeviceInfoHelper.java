package analytics.tracking;

import android.os.Build;
import android.text.TextUtils;

import app.bootstrap2.DeviceInfo;

/** The settings' device facts, or the build's own where the settings give none. */
public final class DeviceInfoHelper {
    public static String getModelOf(DeviceInfo info) {
        return TextUtils.isEmpty(info.getModel()) ? Build.MODEL : info.getModel();
    }

    public static String getDeviceNameOf(DeviceInfo info) {
        return TextUtils.isEmpty(info.getDeviceName()) ? Build.DEVICE : info.getDeviceName();
    }

    public static String getBrandOf(DeviceInfo info) {
        return TextUtils.isEmpty(info.getBrand()) ? Build.BRAND : info.getBrand();
    }
}
