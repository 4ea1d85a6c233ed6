/*
 * Answers the analytics pipeline's device and app questions from fixed values, Build fields and
 * AppContext, reading each value at the moment it is asked instead of caching it.
 */
package monitor;

import android.os.Build;

import java.util.Collections;
import java.util.List;

import app.bootstrap2.DeviceInfo;
import app.env.AppContext;

/** The app's settings for the analytics pipeline; AppEntry registers it with EventSinkFactory, which creates it. */
public final class SinkEvent implements DeviceInfo {
    /** The app doesn't look for root. */
    @Override
    public boolean isRooted() {
        return false;
    }

    @Override
    public String getSerial() {
        return AppContext.getDeviceId();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getExtra() {
        return AppContext.getAppName();
    }

    @Override
    public String getChannel() {
        return AppContext.getChannel();
    }

    @Override
    public int getVersionCode() {
        return AppContext.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return AppContext.getVersionName();
    }

    @Override
    public String getDeviceName() {
        return Build.DEVICE;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public List<String> getTags() {
        // Every call returns the same immutable empty list, so callers cannot add tags to it.
        return Collections.emptyList();
    }

    @Override
    public String getBuildType() {
        // Only "debug" or "release" is reported, chosen by AppContext.isDebugMode at the time of
        // the call.
        return AppContext.isDebugMode() ? "debug" : "release";
    }
}
