/*
 * Turns Retrofit's two callback outcomes into a pair of success and error functions. Only a
 * response whose status is exactly 200 counts as success. Every other response, and every failure
 * before a response arrives, goes to onError with a numeric code and a message.
 */
package app.net.call;

import java.net.SocketTimeoutException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.strings.StringDecoder;

public final class CallbackAdapter<T> implements Callback<T> {

    public final Function2<Call<T>, T, Unit> onSuccess;
    public final Function3<Call<T>, Integer, String, Unit> onError;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(t, StringDecoder.decode(""));
        // Failures have no HTTP status, so a fixed code is sent instead: 3 for a socket timeout
        // and -1000 for any other throwable, with a null message passed as an empty string.
        if (t instanceof SocketTimeoutException) {
            this.onError.invoke(call, 3, Objects.toString(t.getMessage(), ""));
        } else {
            this.onError.invoke(call, -1000, Objects.toString(t.getMessage(), ""));
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Intrinsics.checkNotNullParameter(call, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(response, StringDecoder.decode(""));
        int status = response.code();
        // Other 2xx codes also go to onError, so a 204 arrives as onError(call, 204, message). The
        // body of a 200 is passed on as returned, even if it is null.
        if (200 == status) {
            this.onSuccess.invoke(call, response.body());
        } else {
            String message = response.message();
            Intrinsics.checkNotNullExpressionValue(message, StringDecoder.decode(""));
            this.onError.invoke(call, status, message);
        }

    }

    /**
     * onSuccess receives the body of a 200 response; onError receives the status code and
     * message of any other response or failure.
     */
    public CallbackAdapter(Function2<? super Call<T>, ? super T, Unit> onSuccess, Function3<? super Call<T>, ? super Integer, ? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(onError, StringDecoder.decode(""));
        // The casts narrow the wildcard types so the stored functions can be invoked with the
        // concrete call, status and message types.
        this.onSuccess = (Function2<Call<T>, T, Unit>) onSuccess;
        this.onError = (Function3<Call<T>, Integer, String, Unit>) onError;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    static {
        new Companion(null);
    }
}
