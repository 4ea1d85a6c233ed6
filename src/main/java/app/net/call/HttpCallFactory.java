/*
 * Returns the Retrofit instance a request should use, starting from the shared instance held by
 * NetworkClient. If the request's options have no headers, or the shared OkHttp client is null,
 * that shared instance is returned unchanged. With headers, the method copies the shared client,
 * adds a header-injecting interceptor and the UserAgentInterceptor, and wraps the new client in a
 * copy of the shared Retrofit. Each such request therefore gets its own client and Retrofit.
 */
package app.net.call;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import app.network.NetworkClient;
import app.net.logging.HeaderInjector;
import app.net.request.Request2;
import app.strings.StringDecoder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Picks the Retrofit instance for a request, rebuilding it with its own OkHttp client
 * when the request carries headers.
 */
public final class HttpCallFactory {
    public static final Factory factory = new Factory(null);

    public static final class Factory {

        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final Retrofit newCall(Request2<?> request) {
            Intrinsics.checkNotNullParameter(request, StringDecoder.decode(""));

            final Retrofit api = NetworkClient.Companion.getInstance().getApi();

            Request2.Policy policy = request.getParams().getPolicy();
            Request2.Options options = request.getParams().getOptions();

            Retrofit.Builder retrofitBuilder = null;

            // Policy handling always ends in a throw.
            if (policy != null) {
                policy.isExpired();
                throw null;
            }

            final Map headers = options != null ? options.getHeaders() : null;
            // A null options object, a null map or an empty map all leave isBuildCall false. For
            // example, options with zero headers keep the shared Retrofit.
            final boolean isBuildCall = headers != null && !headers.isEmpty();

            if (isBuildCall) {
                final OkHttpClient client = NetworkClient.Companion.getInstance().getClient();


                final OkHttpClient.Builder builder = client != null ? client.newBuilder() : null;


                if (isBuildCall && builder != null) {
                    final List<Interceptor> interceptors = builder.interceptors();
                    if (interceptors != null) {
                        // Index 0 puts the HeaderInjector ahead of any application interceptors
                        // already on the shared client, so it sees the request first.
                        interceptors.add(0, new HeaderInjector(request));
                    }
                }
                if (builder != null) {
                    builder.addNetworkInterceptor(new UserAgentInterceptor());
                }

                final OkHttpClient okHttpClient = builder != null ? builder.build() : null;
                if (okHttpClient != null) {
                    retrofitBuilder = api.newBuilder();
                    retrofitBuilder.client(okHttpClient);
                }
            }
            final Retrofit rebuilt = retrofitBuilder != null ? retrofitBuilder.build() : null;

            return rebuilt != null ? rebuilt : api;
        }

    }
}
