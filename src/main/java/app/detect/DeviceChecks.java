package app.detect;

import android.os.Build;

import app.storage2.MmkvStore;
import app.strings.StringDecoder;

/**
 * Device checks, and the device id kept in the app's MMKV store.
 */
public class DeviceChecks {
    private static final String KEY_DEVICE_ID = "device_id";

    public static String readStoredId() {
        return MmkvStore.companion.decodeString(KEY_DEVICE_ID, "");
    }

    public static void storeId(String id) {
        MmkvStore.companion.encodeString(KEY_DEVICE_ID, id);
    }

    /** The vendor's brand name is a hidden string. */
    public static boolean isVendorBrand() {
        return StringDecoder.decode("").equalsIgnoreCase(Build.BRAND);
    }

    /** An emulator's build. */
    public static boolean isSuspiciousDevice() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
