/*
 * Copies each request through its builder with one header set, then sends the copy down the chain.
 */
package app.net.call;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that sets a fixed header on every request.
 */
public final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, StringDecoder.decode(""));
        Request.Builder builder = chain.request().newBuilder();

        // header() replaces any existing value for this name instead of adding a second one.
        builder.header(StringDecoder.decode(""), StringDecoder.decode(""));
        return chain.proceed(builder.build());
    }

}
