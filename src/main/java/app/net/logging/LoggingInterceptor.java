/*
 * Wraps one OkHttp call, building text from the request's URL, method, protocol, headers, body
 * size and content type. For a small body that passes bodyEncoded and the plain-text check, it
 * also builds text from the body read into a separate buffer. It then times chain.proceed in
 * milliseconds and builds text from the response's URL, code, message, size, type and body. The
 * response returned is the one from the chain; its body source is fully buffered first so the text
 * can be read from a clone. Both bodies fall back to the static charset when their content type
 * names none.
 */
package app.net.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import app.strings.StringDecoder;
import kotlin.text.StringsKt;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义日志拦截器
 *
 */
public final class LoggingInterceptor implements Interceptor {
    /**
     * Default charset for body text when a body's media type carries none; set once in the static
     * initializer.
     */
    public static final Charset charset;

    static {
        StringDecoder.decode("");
        new Companion();
        charset = Charset.forName(StringDecoder.decode(""));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long requestBodyLength;
        long responseBodyLength;
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // In application interceptors chain.connection() is null, so the protocol falls back to
        // HTTP/1.1 there.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        String requestStartMessage = StringDecoder.decode("")
                + request.url();

        requestStartMessage = StringDecoder.decode("")
                + request.method();

        requestStartMessage = StringDecoder.decode("") + protocol;

        String headerText = StringsKt.trim(request.headers().toString()).toString();
        // Header text that is empty after trimming is replaced by a fixed text from StringDecoder.
        headerText = TextUtils.isEmpty(headerText) ? StringDecoder.decode("") : headerText;
        requestStartMessage = StringDecoder.decode("") + headerText;

        if (hasRequestBody) {
            long length = requestBody.contentLength();
            requestBodyLength = length;
            String bodySize;
            // contentLength is -1 when unknown. Zero and -1 each get their own fixed text, and any
            // other length is shown as its number, e.g. 512 becomes "512".
            if (requestBodyLength == 0) {
                bodySize = StringDecoder.decode("");
            } else if (requestBodyLength == -1) {
                bodySize = StringDecoder.decode("");
            } else {
                bodySize = String.valueOf(length);
            }
            requestStartMessage = StringDecoder.decode("") + bodySize;

            if (requestBody.contentType() != null) {
                requestStartMessage = StringDecoder.decode("")
                        + requestBody.contentType();
            }

            if (null != requestBody) {

                // The body is copied only when bodyEncoded is false and the length is under
                // 1,024,000 bytes. A length of -1 also passes this size test, so bodies of unknown
                // length are copied too.
                requestBodyLength = requestBody.contentLength();
                //小于1024000字节时打印
                if (!bodyEncoded(request.headers()) && ((requestBodyLength < 1024 * 1000))) {
                    Buffer buffer = new Buffer();
                    // writeTo serializes the body into a Buffer that only this method reads.
                    requestBody.writeTo(buffer);

                    Charset charset = LoggingInterceptor.charset;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // charset(default) returns the media type's charset parameter or the given
                        // default. Either way the result falls back to the static charset.
                        Charset cs = contentType.charset(LoggingInterceptor.charset);
                        charset = cs != null ? cs : LoggingInterceptor.charset;
                    }

                    if (TextChecks.checker.isPlainText(buffer)) {
                        requestStartMessage = StringDecoder.decode("") + buffer.readString(charset);
                    } else {
                        requestStartMessage = StringDecoder.decode("") + requestBody.contentLength() + StringDecoder.decode("");
                    }

                }
            }
        }

        // The timing covers only chain.proceed, so it includes later interceptors and the network
        // but not the text building above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        requestStartMessage = StringDecoder.decode("") + tookMs;

        requestStartMessage = StringDecoder.decode("") + response.request().url();

        requestStartMessage = StringDecoder.decode("") + response.code();

        String message = response.message();
        message = TextUtils.isEmpty(message) ? StringDecoder.decode("") : message;
        requestStartMessage = StringDecoder.decode("") + message;


        // When promisesBody is false (for example a HEAD request, or a 204 or 304 response) or
        // bodyEncoded is true, the response is returned before its body is touched.
        if (!HttpHeaders.promisesBody(response) || bodyEncoded(response.headers())) {
            return response;
        }

        ResponseBody responseBody = response.body();
        responseBodyLength = responseBody.contentLength();

        String bodySize;
        if (responseBodyLength == 0) {
            bodySize = StringDecoder.decode("");
        } else if (responseBodyLength == -1) {
            bodySize = StringDecoder.decode("");
        } else {
            bodySize = String.valueOf(responseBodyLength);
        }

        requestStartMessage = StringDecoder.decode("") + bodySize;

        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE reads until the source is exhausted, leaving the whole body in
        // the source's buffer for both this code and the caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.getBuffer();

        Charset charset = LoggingInterceptor.charset;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset cs = contentType.charset(LoggingInterceptor.charset);
            charset = cs != null ? cs : LoggingInterceptor.charset;
            requestStartMessage = StringDecoder.decode("") + contentType;
        }

        // A body that fails the text check yields only its buffered byte count.
        if (!TextChecks.checker.isPlainText(buffer)) {
            requestStartMessage = StringDecoder.decode("") + buffer.size() + StringDecoder.decode("");
            return response;
        }

        if (responseBodyLength != 0) {
            // The clone lets readString run without consuming bytes the caller will still read
            // from the response body. A length of -1 also reaches this line.
            requestStartMessage += buffer.clone().readString(charset);
        }

        return response;
    }

    /**
     * Returns true only when the looked-up header exists and differs, ignoring case, from the
     * compared StringDecoder text. A missing header counts as not encoded.
     */
    public final boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get(StringDecoder.decode(""));
        return contentEncoding != null && !StringsKt.equals(contentEncoding, StringDecoder.decode(""), true);
    }

    public static final class Companion {
    }
}
