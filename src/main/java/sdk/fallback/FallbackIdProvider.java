package sdk.fallback;

import android.content.Context;

import app.detect.PrefsHelper;

/** Keeps the app key and secret the fallback id is made for. */
public class FallbackIdProvider {

    public static void persist(Context context, String appKey, String appSecret) {
        PrefsHelper.getPrefs(context, "fallback_id").edit().putString("app_key", appKey).putString("app_secret", appSecret).apply();
    }
}
