package app.reward2;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.TaskInfoEntity;

import app.cache3.BaseRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The home info request: POST /promotion/home with the base parameters.
 */
public final class TaskRequest extends BaseRequest<TaskInfoEntity> {
    @Override
    public Call<Result<TaskInfoEntity>> createCall(Retrofit retrofit) {
        return retrofit.create(PromotionHomeApi.class).fetchHomeInfo(getParams());
    }
}
