/*
 * Helpers that hash a time-based key and return the app's version code.
 */
package app.storage.util;

import android.content.Context;

import app.detect.HashUtils;
import app.env.AppContext;
import app.strings.StringDecoder;

/**
 * Small helpers for ids and codes.
 */
@SuppressWarnings("unused")
public class UniqueKeys {
    /**
     * 生成一个基于时间戳的唯一标识。
     */
    public static String newUniqueKey(Context context) {
        // The context is unused. The only varying input is the current time in milliseconds.
        return HashUtils.hashString(StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Delegates to AppContext and ignores the context argument.
     */
    public static int getAppVersionCode(Context context) {
        return AppContext.getVersionCode();
    }
}
