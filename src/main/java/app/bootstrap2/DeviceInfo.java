package app.bootstrap2;

import android.content.Context;
import android.os.Build;

import java.util.List;

import app.detect.DeviceChecks;

/** The app's settings for the analytics pipeline (see monitor.SinkEvent), and the device facts it adds to events. */
public interface DeviceInfo {
    boolean isRooted();

    String getSerial();

    String getModel();

    String getExtra();

    String getChannel();

    int getVersionCode();

    String getVersionName();

    String getDeviceName();

    String getBrand();

    List<String> getTags();

    String getBuildType();

    static String readInfo(Context context) {
        return app.detect.DeviceInfo.getAndroidId(context);
    }

    static String readDefault() {
        return Build.FINGERPRINT;
    }

    /** An emulator's build. */
    static boolean isFlagged(Context context) {
        return DeviceChecks.isSuspiciousDevice();
    }
}
