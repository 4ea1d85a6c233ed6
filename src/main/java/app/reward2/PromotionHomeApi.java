/*
 * Retrofit declaration of a POST to /promotion/home. The given map is the request body, and the
 * reply is a Result wrapping TaskInfoEntity.
 */
package app.reward2;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.TaskInfoEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * PromotionHomeApi: Endpoint for home screen info.
 */
public interface PromotionHomeApi {

    @POST("/promotion/home")
    Call<Result<TaskInfoEntity>> fetchHomeInfo(
            @Body ArrayMap<String, Object> params);
}
