package wallet;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import app.cache3.BaseRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

/** Asks the server for the user's withdraw records (the records screen). */
public final class WithdrawRecordRequest extends BaseRequest<WithdrawDetailEntity> {
    @Override
    public Call<Result<WithdrawDetailEntity>> createCall(Retrofit retrofit) {
        return retrofit.create(AccountApi.class).fetchWithdrawRecords(getParams());
    }
}
