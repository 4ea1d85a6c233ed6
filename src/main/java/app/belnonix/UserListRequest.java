/*
 * Defines a Retrofit request for a list of RoboUserBean. addParams adds a size of 50 to the base
 * parameters, and createCall builds the call from an IdiomApi service using getParams().
 */
package app.belnonix;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import app.net.request.Request2;
import app.net.request.Request2.Tag;
import app.cache3.BaseRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

public final class UserListRequest extends BaseRequest<List<RoboUserBean>> {
    @Override public void addParams(ArrayMap<String, Object> arrayMap) {
        super.addParams(arrayMap);
        // Put after the base parameters, so ArrayMap.put replaces any size the base class already
        // set.
        arrayMap.put("size", 50);
    }

    @Override public Request2.Options createParams() {
        Tag params = new Tag();
        params.setName("123");
        return super.createParams();
    }

    @Override public Call<Result<List<RoboUserBean>>> createCall(Retrofit retrofit) {
        return retrofit.create(IdiomApi.class)
                .fetchRandomNicknames(getParams());
    }
}
