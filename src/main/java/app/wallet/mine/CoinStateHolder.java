/*
 * Observers of withdrawState see Loading set at once, then either Success with the data or Error.
 * The answer goes in with postValue, which accepts calls from any thread.
 */
package app.wallet.mine;

import androidx.lifecycle.MutableLiveData;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import app.net.factory.BaseViewModel;
import app.net.request.Callback2;
import wallet.ProgressRequest;

/** The wallet's view model: loadData asks the server for the withdraw levels and puts each step in withdrawState. */
public final class CoinStateHolder extends BaseViewModel {
    public final MutableLiveData<PermissionChecker> withdrawState = new MutableLiveData<>();

    public final void loadData() {
        // setValue needs the main thread, so loadData must be called there.
        withdrawState.setValue(new PermissionChecker.Loading());
        getWorker().get(new ProgressRequest(null), new Callback2<Result<WithdrawEntity>>() {
            @Override
            public void onResult(Result<WithdrawEntity> result) {
                // A missing result, or one without data, is an Error, just like a failed call.
                withdrawState.postValue(result != null && result.getData() != null
                        ? new PermissionChecker.Success(result.getData())
                        : new PermissionChecker.Error());
            }

            @Override
            public void onError(Result<WithdrawEntity> result, int errorCode, String errorMessage) {
                withdrawState.postValue(new PermissionChecker.Error());
            }
        });
    }
}
