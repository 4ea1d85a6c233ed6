package wallet;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.mine.bean.AccountInfo;

import app.cache3.BaseRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

/** Asks the server for the signed-in user's account info (nickname, WeChat binding, balances). */
public final class SignRelationApi extends BaseRequest<AccountInfo> {
    @Override
    public Call<Result<AccountInfo>> createCall(Retrofit retrofit) {
        return retrofit.create(AccountApi.class).fetchAccountInfo(getParams());
    }
}
