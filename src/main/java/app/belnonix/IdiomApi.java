package app.belnonix;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import jpqqYxY.YYjjMYqqx.jYjMxxp_2;
import jpqqYxY.YYjjMYqqx.pqxj;

import retrofit2.Call;

/**
 * Each call takes all its parameters in one map. For fetchContent, that map comes from
 * IdiomContentRequest.getParams().
 */
public interface IdiomApi {
   @jYjMxxp_2("/promotion/random/nickname")
   Call<Result<List<RoboUserBean>>> fetchRandomNicknames(@pqxj ArrayMap<String, Object> params);

   @jYjMxxp_2("/promotion/content/v2")
   Call<Result<List<Object>>> fetchContent(@pqxj ArrayMap<String, Object> params);
}
