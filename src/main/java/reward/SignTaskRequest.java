/*
 * Builds a relation-task call whose parameters are the withdraw task's own plus a relation entry,
 * and sends them through RelationTaskApi.fetchRelationTask.
 */
package reward;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.cache3.BaseRequest;
import app.reward.RelationTaskApi;
import app.reward.WithdrawTask;

/**
 * A withdraw reported as the relation task it is named by: WithdrawTask's parameters, with the
 * relation given by the caller.
 */
public final class SignTaskRequest extends BaseRequest<SignRelationTaskBean> {

    public final WithdrawTask withdraw;
    public final String relation;

    public SignTaskRequest(double amount, String ritId, String wechatName, String phoneNum, String withdrawLevel, int withdrawCoin, String relation, int withdrawMode, String withdrawCurrency, int withdrawDays) {
        super();
        // Every argument except relation goes to WithdrawTask in the same order; relation is kept
        // here and added separately in addParams.
        this.withdraw = new WithdrawTask(amount, ritId, wechatName, phoneNum, withdrawLevel, withdrawCoin, withdrawMode, withdrawCurrency, withdrawDays);
        this.relation = relation;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap) {
        // WithdrawTask fills the map first, so the relation put after it wins if both write the
        // "relation" key.
        withdraw.addParams(arrayMap);
        arrayMap.put("relation", relation);
    }

    @Override
    public Call<Result<SignRelationTaskBean>> createCall(Retrofit retrofit) {
        return retrofit.create(RelationTaskApi.class).fetchRelationTask(getParams());
    }
}
