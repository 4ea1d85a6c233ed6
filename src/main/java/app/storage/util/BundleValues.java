/*
 * Static helpers that classify a value by its boxed runtime type, and that walk every key of one
 * Bundle, passing each key and value, along with both bundles, to ParamChecker.checkBundlePair.
 */
package app.storage.util;

import android.os.Bundle;

import app.bundle.ParamChecker;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Bundle traversal + type checks.
 */
@SuppressWarnings("unused,ConstantConditions")
public class BundleValues {
    static {
        // The decoded results are discarded, so these calls run once, when the class loads, and
        // produce nothing usable.
        StringDecoder.decode("O1k=");
        StringDecoder.decode("O1E=");
        StringDecoder.decode("O1c=");
        StringDecoder.decode("O0Y=");
        StringDecoder.decode("O0ZU");
    }

    public static boolean isArrayList(Object o) {
        return o instanceof ArrayList;
    }

    /**
     * A null earlier throws NullPointerException at keySet before any check runs. Keys are visited
     * in the bundle's own set order.
     */
    public static void copyBundle(Bundle posted, Bundle earlier) {
        Set<String> keySet = earlier.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = earlier.get(key);
            ParamChecker.checkBundlePair(key, value, posted, earlier);
        }
    }

    /**
     * Only Integer and Long count as integral here, so a Short or a Byte gives false.
     */
    public static boolean isIntegral(Object o) {
        return o instanceof Integer || o instanceof Long;
    }

    public static boolean isFloatingNumber(Object o) {
        return o instanceof Double || o instanceof Float;
    }

    public static boolean isString(Object o) {
        return o instanceof String;
    }

    public static boolean isBoolean(Object o) {
        return o instanceof Boolean;
    }

    @SuppressWarnings("unused")
    public static void logMessage(int level, String message) {
    }
}
