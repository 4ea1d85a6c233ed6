/*
 * Builds the request for a sign relation task. addParams extends the base parameters with the task
 * name as "relation", a random five-character "token" and a JSON "content" object built from
 * amount, ritId and buildSignature(amount). createCall passes getParams() to
 * RelationTaskApi.fetchRelationTask.
 */
package app.reward;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.stepcount.coin.params.SignTaskParamsContentBean;

import java.security.SecureRandom;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.cache3.BaseRequest;

public final class SignRelationTaskRequest extends BaseRequest<SignRelationTaskBean> {

    /**
     * All three values are set in the constructor and go into the content object or the "relation"
     * key.
     */
    public final double amount;
    public final String ritId;
    public final String taskName;

    public SignRelationTaskRequest(double amount, String ritId, String taskName) {
        super();
        Intrinsics.checkNotNullParameter(ritId, "ritId");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        this.amount = amount;
        this.ritId = ritId;
        this.taskName = taskName;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkNotNullParameter(arrayMap, "arrayMap");
        // Base parameters go in first, so the keys added below replace any base entries with the
        // same names.
        super.addParams(arrayMap);
        SignTaskParamsContentBean content = new SignTaskParamsContentBean(
            this.amount,
            this.ritId,
            buildSignature(this.amount),
            null,
            null,
            null,
            56,
            null
        );
        arrayMap.put("relation", this.taskName);
        // Five picks from these 62 characters with SecureRandom give 62^5 = 916,132,832 possible
        // tokens, drawn fresh on every addParams call.
        StringBuilder sb = new StringBuilder("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        SecureRandom random = new SecureRandom();
        StringBuffer token = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            token.append(sb.charAt(random.nextInt(sb.length())));
        }
        arrayMap.put("token", token.toString());
        // The content bean travels as one JSON string value, not as separate parameters.
        arrayMap.put("content", new Gson().toJson(content).toString());
    }

    @Override
    public Call<Result<SignRelationTaskBean>> createCall(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Sends whatever getParams() holds when the call is created.
        return retrofit.create(RelationTaskApi.class).fetchRelationTask(this.getParams());
    }
}
