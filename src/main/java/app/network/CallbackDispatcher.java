package app.network;

import jj.YjjY_2;
import jj.jM.xqq.qpM_2;

import app.network.request.ApiRequest;

public interface CallbackDispatcher {

    <T> boolean dispatch(
            ApiRequest<T> request,
            T data,
            qpM_2<? super T, ? super Integer, ? super String, YjjY_2> callback
            );

    <T> boolean dispatch(ApiRequest<T> request, int code, String message);
}
