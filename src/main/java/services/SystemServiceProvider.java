package services;

import app.settings.local.LocalSettings;

public class SystemServiceProvider {

    /** A string setting kept on the device. */
    public static String readStringFlag(String key, String defaultValue) {
        return LocalSettings.get(key, defaultValue);
    }
}
