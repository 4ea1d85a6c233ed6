package app.account.db;

import android.content.Context;

import app.detect.PrefsHelper;

/** The account values stored by key (LocaleSettings reads the language here). */
public class AccountDbUtils {

    public static String getValue(Context context, String key) {
        return PrefsHelper.getString(context, "account_db", key, null);
    }
}
