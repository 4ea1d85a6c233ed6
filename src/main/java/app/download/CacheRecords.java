package app.download;

import android.content.Context;

import lib.storage.prefs.PrefsHelper;

/**
 * Where the installer keeps what it knows of a package: one preferences file per package.
 */
public class CacheRecords {
    public static final String VERSION = "version";
    public static final String FLAGS = "flags";

    public static String toPrefsName(String packageName) {
        return "plugin_" + packageName;
    }

    // the version on offer
    public static int getInt(Context context, String packageName) {
        return PrefsHelper.getInt(context, toPrefsName(packageName), VERSION, 0);
    }

    // the package's flags
    public static int getVersion(Context context, String packageName) {
        return PrefsHelper.getInt(context, toPrefsName(packageName), FLAGS, 0);
    }

    public static CacheEntry load(Context context, String packageName) {
        return new CacheEntry(packageName, getInt(context, packageName), getVersion(context, packageName));
    }
}
