/*
 * Abstract base for report clients that supplies an OkHttp endpoint, request headers and a
 * pass-through interceptor. Subclasses must implement buildUrl and may override getFlags,
 * getDefaultConfig and prepareRequest. addHeaders sets active and reset clears it, so isCompressed
 * is true only between those two calls. getEndpointUrl and getConfig each resolve their value once
 * and keep it in a field for later calls.
 */
package sdk.net.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.request.Callback2;
import sdk.net.CommonHeaders;
import sdk.net.Config;
import app.strings.StringDecoder;

public abstract class SystemServiceProvider implements ReportClient {

    public Config config;

    public String url;

    public boolean active;

    public Callback2 callback;

    public Config getDefaultConfig() {
        return Config.DEFAULT;
    }

    public abstract String buildUrl();

    /**
     * Bit mask read by addHeaders, where bit 0 (value 1) turns on the common headers. The default
     * of 0 adds none.
     */
    public long getFlags() {
        return 0L;
    }

    @Override
    public final boolean isCompressed() {
        return active;
    }

    @Override
    public void addHeaders(Context context, Request.Builder builder) {
        active = true;
        // Example: flags 3 gives 3 & 1 = 1, so the common headers are added; flags 2 gives 0, so
        // they are skipped.
        if ((getFlags() & 1L) == 1L) {
            CommonHeaders.addTo(context, builder);
        }
        // Runs after the common headers, so a subclass sees them already in the builder.
        this.prepareRequest(builder);
    }

    /**
     * Resolved on the first call, using the subclass default or Config.DEFAULT when that returns
     * null. Later calls return the stored field without asking getDefaultConfig again.
     */
    public final Config getConfig() {
        if (config == null) {
            config = getDefaultConfig();
            if (config == null) {
                config = Config.DEFAULT;
            }
        }
        return config;
    }

    @Deprecated
    public void prepareRequest(Request.Builder builder) {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest;
        try {
            return chain.proceed(newRequest);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void attachListener(Callback2 listener) {
        callback = listener;
    }

    public Callback2 getCallback() {
        return callback;
    }

    @Override
    public final void reset() {
        active = false;
    }

    @Override
    public String getEventName() {
        return null;
    }

    @Override
    @NonNull
    public final HttpUrl getEndpointUrl() throws IOException {
        // buildUrl runs whenever the stored url is null or empty, so an empty result is retried on
        // the next call.
        if (TextUtils.isEmpty(url)) {
            url = buildUrl();
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            // HttpUrl.parse returns null for malformed or non-http(s) input, which becomes an
            // IOException that carries the bad url. A missing url instead raises
            // IllegalStateException.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException(StringDecoder.decode("") + url);
            }

            return httpUrl;
        }
    }

}
