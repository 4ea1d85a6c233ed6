/*
 * Sends a withdrawal as a relation task request. The constructor stores the amount and payout
 * details; addParams packs them into a JSON content field with a signature from buildSignature,
 * plus a relation key and a random token; createCall sends getParams() through
 * RelationTaskApi.fetchRelationTask. The response is a SignRelationTaskBean wrapped in Result.
 */
package app.reward;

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

public final class WithdrawTask extends BaseRequest<SignRelationTaskBean> {

    public final String ritId;
    public final String wechatName;
    public final int withdrawMode;
    public final String withdrawLevel;
    public final String phoneNum;
    public final String withdrawCurrency;
    public final double amount;
    public final int withdrawCoin;
    public final int withdrawDays;

    public WithdrawTask(double amount, String ritId, String wechatName, String phoneNum, String withdrawLevel, int withdrawCoin, int withdrawMode, String withdrawCurrency, int withdrawDays) {
        super();
        this.amount = amount; this.ritId = ritId;  this.wechatName = wechatName;
        this.phoneNum = phoneNum;  this.withdrawLevel = withdrawLevel; this.withdrawCoin = withdrawCoin;
        this.withdrawMode = withdrawMode; this.withdrawCurrency = withdrawCurrency; this.withdrawDays = withdrawDays;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap ) {
        // Base parameters go in first, so the keys put below replace any base entries of the same
        // name.
        super.addParams(arrayMap); String rit = ritId;
        WithDrawParamsBean withdraw = new WithDrawParamsBean(
                wechatName, withdrawLevel, withdrawMode, phoneNum, withdrawCurrency, withdrawCoin , withdrawDays);
        SignTaskParamsContentBean signContent = new SignTaskParamsContentBean(amount, rit ,
                buildSignature(amount),
                withdraw, null, null, 48, null);
        arrayMap.put("relation" , "withdraw_deposit");
        // The token is five characters drawn by SecureRandom from the 62 letters and digits, e.g.
        // something like "aZ3k9"; each addParams call makes a new one.
        StringBuffer tokenBuf = new StringBuffer(); Random tokenRnd = new SecureRandom();
        String tokenChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int i = 0; while(i < 5){ tokenBuf.append(tokenChars.charAt(tokenRnd.nextInt(tokenChars.length()))); i++;}
        arrayMap.put("token" , tokenBuf.toString());
        // Gson serializes the content bean, including the nested withdraw bean, into one JSON
        // string.
        arrayMap.put("content", new Gson().toJson(signContent).toString());
    }

    @Override
    public Call<Result<SignRelationTaskBean>> createCall(Retrofit retrofit) {
        return retrofit.create(RelationTaskApi.class).fetchRelationTask(getParams());
    }
}
