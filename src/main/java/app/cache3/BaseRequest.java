package app.cache3;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;

import app.strings.StringDecoder;
import app.net.callback.Callback2;
import app.net.call.CallCreator;
import app.net.request.Request2;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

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

    public abstract Call<Result<T>> createCall(Retrofit params);

    @Override
    public Callback2<Result<T>> createLoader() {
        return new CallCreator<Result<T>>() {
            @Override
            public Call<Result<T>> createCall(Retrofit params) {
                Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
                return BaseRequest.this.createCall(params);
            }
        }.asCall();
    }




}
