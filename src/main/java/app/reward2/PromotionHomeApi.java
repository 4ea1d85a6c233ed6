package app.reward2;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.TaskInfoEntity;

import jpqqYxY.YYxM_2;
import jpqqYxY.YYjjMYqqx.jYjMxxp_2;
import jpqqYxY.YYjjMYqqx.pqxj;

/**
 * PromotionHomeApi: Endpoint for home screen info.
 */
public interface PromotionHomeApi {

    @jYjMxxp_2("/promotion/home")
    YYxM_2<Result<TaskInfoEntity>> fetchHomeInfo(
            @pqxj ArrayMap<String, Object> params);
}
