/*
 * Settings.INSTANCE reads the primary and fallback addresses of the cache and platform workers
 * from LocalSettings, and each read defaults to an empty string.
 */
package services;

import app.settings.local.LocalSettings;

/** The workers' primary and fallback addresses, as set on the device ("" while unset). */
public interface SettingsSource {

    /**
     * Nothing is cached here, so each call asks LocalSettings again.
     */
    final class Settings {
        public static final Settings INSTANCE = new Settings();

        public String readCachePrimary() {
            return LocalSettings.get("cache_primary", "");
        }

        public String readCacheFallback() {
            return LocalSettings.get("cache_fallback", "");
        }

        public String readPrimary() {
            return LocalSettings.get("platform_primary", "");
        }

        public String readFallback() {
            return LocalSettings.get("platform_fallback", "");
        }
    }
}
