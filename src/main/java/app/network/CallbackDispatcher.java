/*
 * Declares two generic dispatch methods: one passes a request's typed data to a three-argument
 * callback, the other passes an int code and a message.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.net.request.Request2;

public interface CallbackDispatcher {

    <T> boolean dispatch(
            Request2<T> request,
            T data,
            Function3<? super T, ? super Integer, ? super String, Unit> callback
            );

    <T> boolean dispatch(Request2<T> request, int code, String message);
}
