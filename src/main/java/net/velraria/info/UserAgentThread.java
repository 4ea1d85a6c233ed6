/*
 * Runs on its own thread, started by the first seeding in NetworkUtils.loadUserAgent, and replaces
 * the provisional user agent with one read off the caller's thread.
 */
package net.velraria.info;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import app.strings.StringDecoder;

/**
 * Loads the default user agent in the background and stores it sanitized
 * via NetworkUtils.setUserAgent.
 */
public final class UserAgentThread extends Thread {
    public final Context context;

    public UserAgentThread(Context ctx) {
        super(StringDecoder.decode(""));
        this.context = ctx;
    }

    @Override
    public void run() {
        String ua;
        // From API 17 the WebView default is used. An exception there, or an older API, falls back
        // to the system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                ua = System.getProperty(StringDecoder.decode(""));
            }
        } else {
            ua = System.getProperty(StringDecoder.decode(""));
        }
        // Overwrites the value loadUserAgent seeded.
        NetworkUtils.setUserAgent(NetworkUtils.sanitize(ua));
    }
}
