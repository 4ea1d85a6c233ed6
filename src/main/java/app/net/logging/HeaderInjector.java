/*
 * Adds the headers found in the options of the wrapped Request2's params to each outgoing OkHttp
 * request, then passes it down the chain. When the options or the header map are null or empty,
 * the original request goes through unchanged.
 */
package app.net.logging;

import java.io.IOException;
import java.util.Map;

import app.net.request.Request2;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义 Header 拦截器
 *
 */
public final class HeaderInjector implements Interceptor {

    public final Request2<?> provider;

    public HeaderInjector(Request2<?> provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(withHeaders(chain.request()));
    }

    public final Request withHeaders(Request request) {
        Request2.Options extras = provider.getParams().getOptions();
        Map<String, String> headers = extras != null ? extras.getHeaders() : null;
        if (headers != null && !headers.isEmpty()) {
            Request.Builder builder = request.newBuilder();

            for(Map.Entry<String, String> header : headers.entrySet()) {
                String headerKey = header.getKey();
                String headerValue = header.getValue();
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values. Only the key is trimmed; the value is passed as is.
                builder.addHeader(StringsKt.trim(headerKey).toString(), headerValue);
            }

            builder.method(request.method(), request.body());
            request = builder.build();
        }

        return request;
    }
}
