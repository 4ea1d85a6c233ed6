/*
 * Checks an event's parameters against an integer order id before the event is let through.
 * checkBundle accepts only positive odd ids and bundles of at most 60 keys. It runs each entry
 * through BundleValidator.validateValue, using the longer string limit when isValidMagic picks the
 * id, and then asks isEnabledForLevel whether the cached level permits that id. checkBundlePair
 * and checkKeyPair are separate entry points for single pairs.
 */
package app.bundle;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import analytics.tracking.EventReporter;
import analytics.tracking.ProviderWrapper;
import analytics.tracking.ValueCache;
import app.env.AppContext;
import app.strings.StringDecoder;

public class ParamChecker {
    static {
        new SparseArray<>();
    }

    public static String intToString(int i) {
        return String.valueOf(i);
    }

    public static boolean isEmptyPair(Map.Entry<String, String> pair) {
        String key = pair.getKey();
        String value = pair.getValue();
        if (TextUtils.isEmpty(key)) return true;
        if (TextUtils.isEmpty(value)) return true;
        return false;
    }

    /**
     * @return true if the identifier gets the larger string length limit
     */
    public static boolean isValidMagic(int identifier) {
        return (identifier == 84047221) ? true : false;
    }

    /**
     * A null bundle skips the entry checks and depends only on isEnabledForLevel. The loop stops
     * at the first failing entry, and entries checked before it may already have been rewritten.
     * Zero, negative and even ids, and bundles over 60 keys, are reported and return false: id 7
     * with 61 keys fails, and id 8 fails before the bundle is read.
     */
    public static boolean checkBundle(int orderId, Bundle bundle) {
        String orderIdString = intToString(orderId);
        // only positive odd ids are accepted
        if (orderId > 0 && orderId % 2 != 0) {
            if (bundle == null) {
                return isEnabledForLevel(orderId);
            }

            // Iterates a copy of the keys because validation removes and re-puts entries in bundle
            // while the loop runs.
            Set<String> keys = new HashSet<>(bundle.keySet());
            int size = keys.size();
            if (size <= 60) {
                boolean extendedLimit = isValidMagic(orderId);
                for (String key : keys) {
                    boolean good = checkEntry(orderId, key, bundle.get(key), bundle, extendedLimit);
                    if (!good) {
                        return false;
                    }
                }
                return isEnabledForLevel(orderId);
            }
            EventReporter.reportEvent(orderIdString, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            EventReporter.reportEvent(orderIdString, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return false;
    }

    public static boolean checkEntry(int key, String s, Object obj, Bundle bundle, boolean extendedLimit) {
        String orderIdString = intToString(key);
        return BundleValidator.validateValue(orderIdString, key, s, obj, bundle, extendedLimit);
    }

    /**
     * Reports any failure under the id string "-1", and none of checkBundle's id or level rules
     * apply on this path.
     */
    public static boolean checkBundlePair(String key, Object value, Bundle bundle, Bundle duplicate) {
        String orderId = intToString(-1);
        return BundleValidator.validateBundleEntry(orderId, key, value, bundle, duplicate);
    }

    /**
     * Returns true when the key or value is empty and false otherwise. The exception is when key
     * and value are equal (case-sensitively) and neither matches the StringDecoder string ignoring
     * case; then it throws IllegalArgumentException.
     */
    public static boolean checkKeyPair(Map.Entry<String, String> pair) {
        if (isEmptyPair(pair)) {
            return true;
        }

        String key = pair.getKey();
        String value = pair.getValue();

        boolean emptyCondition1 = (!TextUtils.isEmpty(key) && !key.equalsIgnoreCase(StringDecoder.decode("")));
        boolean emptyCondition2 = (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase(StringDecoder.decode("")));
        if (emptyCondition1 && emptyCondition2 && key.equals(value)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Reads a cached int through ValueCache. A value of 0, or any value other than 1 and 2, allows
     * every id; 1 allows only the six listed ids; and 2 blocks all of them.
     */
    public static boolean isEnabledForLevel(int order) {
        int days = ValueCache.getValue(AppContext.getContext());
        if (days == 0) {
            return true;
        } else if (days == 1) {
            return order == 67301493
                    || order == 84040821
                    || order == 84019829
                    || order == 84072309
                    || order == 67297141
                    || order == 67301749;
        } else if (days == 2) {
            return false;
        } else {
            return true;
        }
    }
}
