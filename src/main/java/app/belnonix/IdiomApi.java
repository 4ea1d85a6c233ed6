/*
 * Declares two Retrofit POST endpoints. One returns a list of RoboUserBean and the other a list of
 * plain objects, and each sends the given map as the request body.
 */
package app.belnonix;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface IdiomApi {
   @POST("/promotion/random/nickname")
   Call<Result<List<RoboUserBean>>> fetchRandomNicknames(@Body ArrayMap<String, Object> params);

   @POST("/promotion/content/v2")
   Call<Result<List<Object>>> fetchContent(@Body ArrayMap<String, Object> params);
}
