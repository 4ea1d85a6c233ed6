/*
 * Declares a Retrofit POST endpoint that sends a key-value map as the request body and returns a
 * call yielding a Result wrapping SignRelationTaskBean.
 */
package app.reward;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RelationTaskApi {
   @POST("/promotion/relation_task")
   Call<Result<SignRelationTaskBean>> fetchRelationTask(@Body ArrayMap<String, Object> arrayMap);
}
