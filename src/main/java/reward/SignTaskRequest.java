package reward;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.stepcount.coin.params.SignTaskParamsContentBean;
import com.weldeza.stepcount.coin.params.WithDrawParamsBean;

import java.security.SecureRandom;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.cache3.BaseRequest;
import app.reward.RelationTaskApi;

/**
 * A withdraw reported as the relation task it is named by: like WithdrawTask, with the relation
 * given by the caller.
 */
public final class SignTaskRequest extends BaseRequest<SignRelationTaskBean> {

    public final double amount;
    public final String ritId;
    public final String wechatName;
    public final String phoneNum;
    public final String withdrawLevel;
    public final int withdrawCoin;
    public final String relation;
    public final int withdrawMode;
    public final String withdrawCurrency;
    public final int withdrawDays;

    public SignTaskRequest(double amount, String ritId, String wechatName, String phoneNum, String withdrawLevel, int withdrawCoin, String relation, int withdrawMode, String withdrawCurrency, int withdrawDays) {
        super();
        this.amount = amount; this.ritId = ritId; this.wechatName = wechatName;
        this.phoneNum = phoneNum; this.withdrawLevel = withdrawLevel; this.withdrawCoin = withdrawCoin;
        this.relation = relation; this.withdrawMode = withdrawMode; this.withdrawCurrency = withdrawCurrency; this.withdrawDays = withdrawDays;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap) {
        super.addParams(arrayMap);
        WithDrawParamsBean withdraw = new WithDrawParamsBean(
                wechatName, withdrawLevel, withdrawMode, phoneNum, withdrawCurrency, withdrawCoin, withdrawDays);
        SignTaskParamsContentBean signContent = new SignTaskParamsContentBean(amount, ritId,
                buildSignature(amount),
                withdraw, null, null, 48, null);
        arrayMap.put("relation", relation);
        StringBuffer tokenBuf = new StringBuffer(); Random tokenRnd = new SecureRandom();
        String tokenChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 5; i++) tokenBuf.append(tokenChars.charAt(tokenRnd.nextInt(tokenChars.length())));
        arrayMap.put("token", tokenBuf.toString());
        arrayMap.put("content", new Gson().toJson(signContent));
    }

    @Override
    public Call<Result<SignRelationTaskBean>> createCall(Retrofit retrofit) {
        return retrofit.create(RelationTaskApi.class).fetchRelationTask(getParams());
    }
}
