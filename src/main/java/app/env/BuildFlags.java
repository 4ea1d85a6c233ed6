/*
 * Looks up one string at class load through ReflectiveLookup and caches whether it came back
 * non-empty, which isAvailable reports.
 */
package app.env;

import android.text.TextUtils;

import app.strings.StringDecoder;

public class BuildFlags {

    public static final String decodedName = ReflectiveLookup.invokeStringMethod(StringDecoder.decode(""), null);

    /**
     * TextUtils.isEmpty treats null and "" alike, so a failed lookup gives false.
     */
    public static final boolean hasDecodedName = !TextUtils.isEmpty(decodedName);

    public static boolean isAvailable() {
        return hasDecodedName;
    }

    static {
        StringDecoder.decode("").equals(decodedName);
        StringDecoder.decode("").equals(decodedName);
        StringDecoder.decode("").equals(decodedName);
    }
}
