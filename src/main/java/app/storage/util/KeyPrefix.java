package app.storage.util;

import app.detect.ProcessNameReader;

/**
 * Prefix for cache file and preference names.
 */
@SuppressWarnings("unused")
public class KeyPrefix {
    public static String getPrefix() {
        return ProcessNameReader.getCurrentProcessName();
    }
}
