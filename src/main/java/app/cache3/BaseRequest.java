package app.cache3;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;

import app.strings.StringDecoder;
import app.core.http.loader.Loader;
import app.net.call.CallCreator;
import app.net.request.Request2;

import kotlin.jvm.internal.Intrinsics;

import jpqqYxY.YYxM_2;
import jpqqYxY.jjY_2;

public abstract class BaseRequest<T> extends RequestSigner<Result<T>> {

    @Override
    public Request2.Options createParams() {
        Request2.Options options = new Request2.Options();
        addParams(options.getExtras());
        return options;
    }

    public void addParams(ArrayMap<String, Object> extras){
        Intrinsics.checkNotNullParameter(extras, StringDecoder.decode(""));

    }

    public abstract YYxM_2<Result<T>> createCall(jjY_2 params);

    @Override
    public Loader<Result<T>> createLoader() {
        return new CallCreator<Result<T>>() {
            @Override
            public YYxM_2<Result<T>> createCall(jjY_2 params) {
                Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
                return BaseRequest.this.createCall(params);
            }
        }.asCall();
    }




}
