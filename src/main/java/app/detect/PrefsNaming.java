/*
 * Builds a preferences file name by appending a decoded infix and the suffix to the package name;
 * prefsKey is built the same way as suffix.
 */
package app.detect;

import android.content.Context;

import app.strings.StringDecoder;

public class PrefsNaming {

    static {
        StringDecoder.decode("");
    }

    public static final String suffix = NibbleSwapper.swapNibblesToString(new byte[]{});
    public static final String prefsKey = NibbleSwapper.swapNibblesToString(new byte[]{});
    
    public static String getPrefsName(Context context) {
        return context.getPackageName() + StringDecoder.decode("") + suffix;
    }
}
