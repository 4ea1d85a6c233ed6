package app.reward;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import jpqqYxY.YYjjMYqqx.jYjMxxp_2;
import jpqqYxY.YYjjMYqqx.pqxj;
import jpqqYxY.YYxM_2;

public interface RelationTaskApi {
   /**
    * Fetches the relation task wrapped in Result; the request fields travel in arrayMap.
    */
   @jYjMxxp_2("/promotion/relation_task")
   YYxM_2<Result<SignRelationTaskBean>> fetchRelationTask(@pqxj ArrayMap<String, Object> arrayMap);
}
