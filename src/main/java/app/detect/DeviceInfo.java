/*
 * Collects device attributes: a value taken from one line of a decoded system file, the OpenGL ES
 * version, and an identifier cached in memory and persisted through DeviceChecks. getAndroidId
 * checks the in-memory field, then the stored copy, then system settings, and persists any value
 * it finds. refresh clears only the in-memory field to rerun that chain. isDeviceIdSupported
 * combines AppContext tracking flags, the platform version and a cached counter for vendor brands.
 */
package app.detect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.env.AppContext;
import app.cache.store2.KeyValueCache;
import app.strings.StringDecoder;

public class DeviceInfo {
    /**
     * The empty string marks "not loaded"; TextUtils.isEmpty treats it and null alike.
     */
    public static String cachedAndroidId = "";

    public static String readCpuInfoValue() {
        String scaryKey = StringDecoder.decode("");
        String slowKey = StringDecoder.decode("");
        int lineCount = 100;
        BufferedReader bufRead = null;
        try {
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))));
            // The loop starts at 1 and stops before lineCount, so at most 99 lines are examined.
            for (int i = 1; i < lineCount; i++) {
                String line = bufRead.readLine();
                if (line == null) {
                    break;
                }
                line = line.toLowerCase(Locale.US);
                int sepIdx = line.indexOf(scaryKey);
                int cpuFreqIdx = line.indexOf(slowKey);
                // Both keys must appear on the lowercased line, and the second must not sit at
                // position 0.
                if (sepIdx > -1 && cpuFreqIdx > 0) {
                    // The text runs from one past the start of the second key and is then trimmed;
                    // an empty remainder returns null.
                    String cpuFreqStr = line.substring(cpuFreqIdx + 1);
                    if (TextUtils.isEmpty(cpuFreqStr)) {
                        return null;
                    }
                    return cpuFreqStr.trim();
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (bufRead != null) {
                try {
                    bufRead.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static String getGlEsVersion(Context context) {
        // Returns "" when the service or its configuration info is unavailable.
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (activityMgr != null) {
            ConfigurationInfo configInfo = activityMgr.getDeviceConfigurationInfo();
            if (configInfo != null) {
                return configInfo.getGlEsVersion();
            }
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            // The persisted copy is consulted before system settings, so once stored it is what
            // callers get, even after refresh.
            cachedAndroidId = DeviceChecks.readStoredId();
            if (TextUtils.isEmpty(cachedAndroidId)) {
                try {
                    cachedAndroidId = Settings.Secure.getString(
                            context.getContentResolver(),
                            StringDecoder.decode(""));
                } catch (Exception ignore) {
                }
                if (!TextUtils.isEmpty(cachedAndroidId)) {
                    // Only a non-empty value is persisted; on failure the field stays empty and
                    // the next call tries again.
                    DeviceChecks.storeId(cachedAndroidId);
                }
                return cachedAndroidId;
            } else {
                return cachedAndroidId;
            }
        } else {
            return cachedAndroidId;
        }
    }

    public static boolean isDeviceIdSupported() {
        // Returns false when tracking is limited, unless the identifier is reported missing.
        if (AppContext.isTrackingLimited() && !AppContext.isIdentifierMissing()) {
            return false;
        }
        // Devices below Android O (API 26) never qualify.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (DeviceChecks.isVendorBrand()) {
            // For vendor brands, support depends on a cached counter being positive, and the
            // default of 0 means unsupported.
            long m = KeyValueCache.getInt(StringDecoder.decode(""), 0L);
            return m > 0;
        }
        return true;
    }

    // Always returns null.
    @Deprecated
    public static String getImei(Context context) {
        return null;
    }

    /** Drops the cached id and reads it again. */
    public static void refresh(Context context) {
        cachedAndroidId = "";
        getAndroidId(context);
    }
}
