/*
 * Looks up the saved language value in the account database through AccountDbUtils, using a key
 * decoded once when the class loads.
 */
package app.sdk.util;

import android.content.Context;

import app.account.db.AccountDbUtils;
import app.strings.StringDecoder;

public class LocaleSettings {
    public static final String languageKey;

	static {
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        languageKey = StringDecoder.decrypt("");
	}

    public static String getLanguage(Context context) {
        return AccountDbUtils.getValue(context, languageKey);
    }
}
