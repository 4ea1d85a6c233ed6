/*
 * Sets the User-Agent header on a request builder to the value NetworkUtils gives for the context.
 */
package sdk.net;

import android.content.Context;

import okhttp3.Request;

import net.velraria.info.NetworkUtils;

/** The headers every report request carries. */
public class CommonHeaders {

    public static void addTo(Context context, Request.Builder builder) {
        builder.header("User-Agent", NetworkUtils.getUserAgent(context));
    }
}
