/*
 * Retrofit endpoints for account info, withdraw info and withdraw records: each is a POST whose
 * ArrayMap is serialized as the request body by the Retrofit instance's converter, with the reply
 * wrapped in Result.
 */
package wallet;

import android.util.ArrayMap;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The promotion server's account and withdraw calls; each takes its request's parameters as the body. */
public interface AccountApi {
    /**
     * The paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL has.
     */
    @POST("/promotion/account/info")
    Call<Result<AccountInfo>> fetchAccountInfo(@Body ArrayMap<String, Object> params);

    @POST("/promotion/withdraw/info")
    Call<Result<WithdrawEntity>> fetchWithdrawInfo(@Body ArrayMap<String, Object> params);

    @POST("/promotion/withdraw/records")
    Call<Result<WithdrawDetailEntity>> fetchWithdrawRecords(@Body ArrayMap<String, Object> params);
}
