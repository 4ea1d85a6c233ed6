/*
 * Validates one event parameter at a time before it stays in an Android Bundle. Keys must be
 * non-empty and at most 60 characters, and values must be numbers, strings or booleans (or string
 * lists on the second path). A key ending in a recognised type suffix is rewritten under the key
 * with that suffix's length cut off, using the matching typed put. validateValue chains
 * checkKeyLength, checkValue and putTypedValue, while validateBundleEntry chains checkKeyLength,
 * checkBundleValue and validateEntry. Over-long strings are replaced by their first 50 characters
 * plus a marker and the original length, and each rejection is reported through EventReporter with
 * the log event and key.
 */
package app.bundle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import analytics.tracking.EventReporter;
import app.storage.util.BundleValues;
import app.error.AppException;
import app.strings.StringDecoder;

@SuppressLint("LongLogTag")
public class BundleValidator {

    /**
     * Runs three steps in order: it rejects a non-null value that isGoodValue refuses, lets
     * putTypedValue rename a suffixed key, and then caps string length. A null value skips the
     * type check and goes straight to putTypedValue. It returns true even when a string was
     * shortened, because shortening only reports and rewrites.
     */
    public static boolean checkValue(String logEvent, int position, String key, Object value, Bundle bundle, boolean extendedLimit) {
        if (value != null && !isGoodValue(value)) {
            return false;
        }
        if (!putTypedValue(logEvent, position, key, value, bundle)) {
            return false;
        }
        if (value instanceof String) {
            String stringValue = (String) value;
            int length = stringValue.length();
            // With extendedLimit, which the caller chooses from the order id, strings up to 10240
            // characters pass; otherwise the cap is 1024.
            if (extendedLimit) {
                if (length > 10240) {
                    EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    // Uses the same stripped-key expression as putTypedValue, so the value renamed
                    // there is overwritten. For example, a 2000-character string under the normal
                    // limit becomes its first 50 characters, three StringDecoder pieces and then
                    // 2000.
                    String syntheticKey = key.substring(0, key.length() - StringDecoder.decode("").length());
                    bundle.putString(syntheticKey, stringValue.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
                }
            } else if (length > 1024) {
                EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                String syntheticKey2 = key.substring(0, key.length() - StringDecoder.decode("").length());
                bundle.putString(syntheticKey2, stringValue.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
            }
        }
        return true;
    }

    /**
     * Lets validateEntry type-check and possibly rename the entry first. Only if that passes is a
     * string over 1024 characters replaced, with no extended limit on this path, and here it is
     * written under the original key.
     */
    public static boolean checkBundleValue(String logEvent, String key, Object value, Bundle bundle, Bundle bundleOr) {
        if (!validateEntry(logEvent, key, value, bundle, bundleOr)) {
            return false;
        }
        if (value instanceof String) {
            String stringValue = (String) value;
            int length = stringValue.length();
            if (length > 1024) {
                EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                bundle.putString(key, stringValue.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
            }
        }
        return true;
    }

    /**
     * Accepts only Number, String and Boolean instances. Null is an instance of none of them, so
     * it gets false, which is why checkValue lets null through before calling this.
     */
    public static boolean isGoodValue(Object value) {
        if (value instanceof Number) {
            return true;
        } else if (value instanceof String) {
            return true;
        } else if (value instanceof Boolean) {
            return true;
        } else return false;
    }

    /**
     * Keys starting with the StringDecoder prefix pass untouched. Otherwise the key's suffix picks
     * the expected type; on a match the suffixed entry is removed and the value is re-put under
     * the key with the suffix length cut off, as String, int/long, double/float or boolean. Null
     * is accepted only on the first, string branch. A mismatch, or a key with none of the
     * suffixes, is reported and returns false.
     */
    public static boolean putTypedValue(String logEvent, int position, String key, Object value, Bundle bundle) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        String errorType = StringDecoder.decode("");
        String errorValue = "";
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isString(value)) {
                bundle.remove(key);
                // The remove comes before the put so the suffixed entry does not remain beside the
                // renamed one.
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            } else {
                errorType = StringDecoder.decode("");
                errorValue = "";
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isIntegral(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - StringDecoder.decode("").length()), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - StringDecoder.decode("").length()), (Long) value);
                }
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isFloatingNumber(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - StringDecoder.decode("").length()), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - StringDecoder.decode("").length()), (Float) value);
                }
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), (Boolean) value);
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        }
        // Reached on any type mismatch, and also when no suffix matched, in which case errorType
        // keeps its initial value.
        EventReporter.reportEvent(logEvent, key, errorType, StringDecoder.decode(errorValue), StringDecoder.decode(""));
        return false;
    }

    /**
     * Because && short-circuits, an empty key never reaches checkValue and the bundle stays
     * unchanged. A key over 60 characters throws from checkKeyLength instead of returning false.
     */
    public static boolean validateValue(String logEvent, int position, String key, Object value, Bundle bundle, boolean extendedLimit) {
        return checkKeyLength(logEvent, key, value, StringDecoder.decode("")) && checkValue(logEvent, position, key, value, bundle, extendedLimit);
    }

    /**
     * Checks one element of a string list. A null element is reported and gives false, so the
     * caller leaves it out. A string over 1024 characters is replaced in list at index by its
     * first 50 characters, a marker and its length; for example, a 1500-character item ends with
     * 1500. Every non-null item returns true.
     */
    public static boolean truncateListItem(String logEvent, String key, int index, String item, List<String> list) {
        if (item != null) {
            int length = item.length();
            if (length > 1024) {
                EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                list.set(index, item.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
            }
        } else {
            EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Uses the same short-circuit order as validateValue, but for the path that also accepts
     * string lists read from bundleOr.
     */
    public static boolean validateBundleEntry(String logEvent, String key, Object value, Bundle bundle, Bundle bundleOr) {
        return checkKeyLength(logEvent, key, value, StringDecoder.decode("")) && checkBundleValue(logEvent, key, value, bundle, bundleOr);
    }

    /**
     * The two outcomes differ in severity. An empty or null key is reported with the caller's
     * errorType and returns false, while a key longer than 60 characters throws AppException with
     * the log event, key, limit and actual length. A key of exactly 60 passes.
     */
    public static boolean checkKeyLength(String logEvent, String key, Object value, String errorType) {
        if (TextUtils.isEmpty(key)) {
            EventReporter.reportEvent(logEvent, key, StringDecoder.decode(""), StringDecoder.decode(""), errorType);
            return false;
        } else {
            int length = key.length();
            if (length > 60) {
                throw new AppException(logEvent + StringDecoder.decode("") + key + StringDecoder.decode("") + 60 + StringDecoder.decode("") + length);
            }
        }
        return true;
    }

    /**
     * Uses the same prefix and suffix dispatch as putTypedValue, plus a fifth suffix for string
     * lists. For that branch the list is read from bundleOr rather than from value, and value only
     * decides the outcome: an ArrayList stores the JSON array text under the stripped key, and
     * null stores null.
     */
    public static boolean validateEntry(String logEvent, String key, Object value, Bundle bundle, Bundle bundleOr) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }

        String errorType = StringDecoder.decode("");
        String errorValue = "";
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            } else {
                errorType = StringDecoder.decode("");
                errorValue = "";
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isIntegral(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - StringDecoder.decode("").length()), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - StringDecoder.decode("").length()), (Long) value);
                }
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isFloatingNumber(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - StringDecoder.decode("").length()), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - StringDecoder.decode("").length()), (Float) value);
                }
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValues.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), (Boolean) value);
                return true;
            }
            errorType = StringDecoder.decode("");
            errorValue = "";
        } else if (key.endsWith(StringDecoder.decode(""))) {
            List<String> listValue = bundleOr.getStringArrayList(key);
            JSONArray jsonArray = new JSONArray();
            // A missing list in bundleOr stores null under the stripped key and succeeds whatever
            // value is.
            if (listValue == null) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            }

            // Walks by index because truncateListItem may set the element at i in listValue. Null
            // elements return false there and are skipped, so they never reach jsonArray.
            for (int i = 0; i < listValue.size(); i++) {
                String str = listValue.get(i);
                if (truncateListItem(logEvent, key, i, str, listValue)) {
                    jsonArray.put(str);
                }
            }

            // value is checked only after the loop, so long elements are reported even when the
            // entry is then rejected.
            if (BundleValues.isArrayList(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), jsonArray.toString());
                return true;
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            } else {
                errorType = StringDecoder.decode("");
                errorValue = "";
            }
        }
        EventReporter.reportEvent(logEvent, key, errorType, StringDecoder.decode(errorValue), StringDecoder.decode(""));
        return false;
    }
}
