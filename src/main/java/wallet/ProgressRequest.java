package wallet;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import app.cache3.BaseRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

/** Asks the server for the withdraw levels and what is left of them; slotId is the ad slot a reward came from, if any. */
public final class ProgressRequest extends BaseRequest<WithdrawEntity> {
    public final String slotId;

    public ProgressRequest(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void addParams(ArrayMap<String, Object> arrayMap) {
        super.addParams(arrayMap);
        if (slotId != null) {
            arrayMap.put("ritId", slotId);
        }
    }

    @Override
    public Call<Result<WithdrawEntity>> createCall(Retrofit retrofit) {
        return retrofit.create(AccountApi.class).fetchWithdrawInfo(getParams());
    }
}
