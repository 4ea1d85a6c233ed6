package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.network.request.ApiRequest;

public interface CallbackDispatcher {

    <T> boolean dispatch(
            ApiRequest<T> request,
            T data,
            Function3<? super T, ? super Integer, ? super String, Unit> callback
            );

    <T> boolean dispatch(ApiRequest<T> request, int code, String message);
}
