/*
 * Base for a call wrapper that takes a request, picks a Retrofit instance for it, and lazily
 * builds and starts one Retrofit call. deliver stores the request and the Retrofit chosen by
 * HttpCallFactory, then hands control to the subclass's startCall. The first getOkCall passes that
 * Retrofit to createRawCall, and cancel shuts down both the request and the call. Because
 * getRequest, getOkCall and cancel all read the state that deliver sets, deliver must run first.
 */
package app.net.call;

import app.net.callback.Callback2;
import app.net.request.Request2;
import app.strings.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class AbstractCall<T> implements Callback2<T> {

    public Retrofit callFactory;
    /**
     * Evaluated only once: every later getOkCall returns this same call, even after another
     * deliver replaces callFactory.
     */
    public final Lazy lazyCall = LazyKt.lazy((Function0) (new CallSupplier()));

    public abstract Call<T> createRawCall(Retrofit retrofit);

    public abstract void startCall();

    public Request2<T> request;

    public static final Retrofit getCallFactory(AbstractCall call) {
        return call.callFactory;
    }

    public final Request2<T> getRequest() {
        final Request2<T> t = this.request;
        if (t != null) {
            return t;
        }

        // Reached when neither setRequest nor deliver has stored a request; the helper throws, so
        // this method never returns null.
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
        throw null;
    }

    public final void setRequest(Request2<T> request) {
        Intrinsics.checkNotNullParameter(request, StringDecoder.decode(""));
        this.request = request;
    }


    @Override
    public void deliver(Request2<T> request) {
        Intrinsics.checkNotNullParameter(request, StringDecoder.decode(""));
        setRequest(request);
        callFactory = HttpCallFactory.factory.newCall(request);
        startCall();
    }

    @Override
    public void cancel() {
        callFactory = null;

        getRequest().cancel();

        // If the call was never built, it is built here only so it can be cancelled, from a
        // freshly chosen Retrofit because callFactory was just cleared.
        Call<T> call = this.getOkCall();

        if (!call.isCanceled()) {
            call.cancel();
        }
    }

    public final Call<T> getOkCall() {
        return (Call<T>) this.lazyCall.getValue();
    }


    // Builds the call on first use, from the cached Retrofit if one is set.
    private final class CallSupplier extends Lambda<Call<T>> implements Function0<Call<T>> {

        @Override
        public final Call<T> invoke() {
            AbstractCall<T> v = AbstractCall.this;

            Retrofit factory = AbstractCall.getCallFactory(v);

            return v.createRawCall(factory == null
                    ? HttpCallFactory.factory.newCall(AbstractCall.this.getRequest())
                    : factory);
        }


        CallSupplier() {
            super(0);
        }
    }

}
