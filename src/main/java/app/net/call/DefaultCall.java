/*
 * Supplies AbstractCall's startCall step: it enqueues the lazily built call and routes its outcome
 * back to the stored request through a CallbackAdapter. The two inner function objects act as the
 * adapter's success and error handlers. Each one bridges the untyped invoke of its function
 * interface to a typed overload that calls getRequest, so the request must still be set when the
 * callback fires.
 */
package app.net.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

import app.strings.StringDecoder;

/**
 * Enqueues the call and passes its result or error on to the request.
 */
public abstract class DefaultCall<T> extends AbstractCall<T> {

    @Override
    public void startCall() {
        this.getOkCall()
                .enqueue(
                        new CallbackAdapter<>((Function2)(new SuccessHandler()),
                                (Function3)(new ErrorHandler()))
                );
    }


    private final class SuccessHandler extends Lambda implements Function2 {

        @Override
        public Object invoke(Object call, Object value) {
            this.invoke((Call)call, (T)value);
            return Unit.INSTANCE;
        }

        public final void invoke(Call<T> call, T value) {
            Intrinsics.checkNotNullParameter(call, StringDecoder.decode(""));
            getRequest().deliverResult(value);
        }


        SuccessHandler() {
            super(2);
        }
    }

    private final class ErrorHandler extends Lambda implements Function3 {

        @Override
        public Object invoke(Object call, Object statusCode, Object msg) {
            // The status arrives boxed, so it is unboxed through Number before the typed overload
            // runs.
            this.invoke((Call)call, ((Number)statusCode).intValue(), (String)msg);
            return Unit.INSTANCE;
        }

        public final void invoke(Call<T> call, int statusCode, String msg) {
            Intrinsics.checkNotNullParameter(call, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
            // An error carries no body, so the result argument is null.
            getRequest().deliverError((T) null, statusCode, msg);
        }


        ErrorHandler() {
            super(3);
        }
    }

}
