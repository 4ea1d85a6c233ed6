/*
 * Builds the content request by adding a fixed relation and a size of 10 after the base
 * parameters. createCall then passes getParams() to IdiomApi's content endpoint.
 */
package app.belnonix;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.cache3.BaseRequest;

public final class IdiomContentRequest extends BaseRequest<List<Object>> {
   @Override
   public void addParams(ArrayMap<String, Object> arrayMap) {
      super.addParams(arrayMap);
      arrayMap.put("relation", "idiom-game-2");
      arrayMap.put("size", 10);
   }
   @Override
   public Call<Result<List<Object>>> createCall(Retrofit retrofit) {
      return retrofit.create(IdiomApi.class).fetchContent(getParams());
   }
}
