/*
 * Gives Request2 implementations shared cancel and delivery logic. A request holds its Params and
 * one callback, and each deliver call forwards to that callback only when one has been set and the
 * request has not been cancelled.
 */
package app.net.request.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.net.request.Callback2;
import app.net.request.Request2;
import app.strings.StringDecoder;

public abstract class BaseRequest<T> implements Request2<T> {
    static {
        new Marker2(null);
    }

    public Params params;
    // 1 means cancelled
    public int state;
    public Callback2<T> callback;

    public BaseRequest(final Params params) {
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
        this.params = params;
    }

    @Override
    public Params getParams() {
        return this.params;
    }

    @Override
    public void cancel() {
        // Nothing here resets state, so once a request is cancelled, later results and errors are
        // dropped without notice.
        this.state = 1;
    }

    @Override
    public void deliverResult(final T result) {
        if (this.callback != null && this.state != 1) {
            (this.callback).onResult(result);
        }
    }

    @Override
    public void deliverError(final T result, final int errorCode, final String errorMessage) {
        // The message must be non-null even for a cancelled request, because this check runs
        // before the cancel test.
        Intrinsics.checkNotNullParameter(errorMessage, StringDecoder.decode(""));
        if (this.callback != null && this.state != 1) {
            (this.callback).onError(result, errorCode, errorMessage);
        }
    }

    @Override
    public void setCallback(final Callback2<T> callback) {
        // Replaces any earlier callback, and a null callback throws.
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        this.callback = callback;
    }

    public static final class Marker2 {
        public Marker2() {
        }

        public Marker2(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
