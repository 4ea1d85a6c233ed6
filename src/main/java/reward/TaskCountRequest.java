/*
 * Builds a relation-task call that carries a count: addParams puts the base parameters, the
 * relation, a random token and a JSON content object, and createCall sends them through
 * RelationTaskApi.fetchRelationTask.
 */
package reward;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.stepcount.coin.params.SignTaskParamsContentBean;

import java.security.SecureRandom;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.cache3.BaseRequest;
import app.reward.RelationTaskApi;

/**
 * Reports a relation task by a count rather than an amount: the task name under "relation", a
 * random token, and the count as the JSON "content".
 */
public final class TaskCountRequest extends BaseRequest<SignRelationTaskBean> {

    public final int count;
    public final String relation;

    public TaskCountRequest(int count, String relation) {
        super();
        this.count = count;
        this.relation = relation;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap) {
        super.addParams(arrayMap);
        // The amount is 0.0 and buildSignature is given that same 0.0, so the count is the only
        // caller value inside the content.
        SignTaskParamsContentBean content = new SignTaskParamsContentBean(0.0, "", buildSignature(0.0), null, null, count);
        arrayMap.put("relation", relation);
        StringBuffer tokenBuf = new StringBuffer(); Random tokenRnd = new SecureRandom();
        String tokenChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Five picks from 62 characters give 62^5 = 916,132,832 possible tokens, and SecureRandom
        // draws each pick.
        for (int i = 0; i < 5; i++) tokenBuf.append(tokenChars.charAt(tokenRnd.nextInt(tokenChars.length())));
        arrayMap.put("token", tokenBuf.toString());
        // Gson turns the content bean into a JSON string, so the server receives it as one string
        // parameter.
        arrayMap.put("content", new Gson().toJson(content));
    }

    @Override
    public Call<Result<SignRelationTaskBean>> createCall(Retrofit retrofit) {
        return retrofit.create(RelationTaskApi.class).fetchRelationTask(getParams());
    }
}
