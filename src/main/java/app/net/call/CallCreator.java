/*
 * Turns a subclass's createCall into a Callback2 by wrapping it in a DefaultCall, so the Retrofit
 * chosen at delivery goes straight to createCall and the resulting call is enqueued and reported
 * to the request.
 */
package app.net.call;

import app.net.callback.Callback2;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.strings.StringDecoder;

public abstract class CallCreator<T> {

    public abstract Call<T> createCall(Retrofit retrofit);


    public Callback2<T> asCall() {
        return (Callback2)(new DefaultCall<T>() {
            @Override
            public Call<T> createRawCall(Retrofit callFactory) {
                Intrinsics.checkNotNullParameter(callFactory, StringDecoder.decode(""));
                return CallCreator.this.createCall(callFactory);
            }
        });
    }

}
