/*
 * state starts at Idle, so observers see Idle until loadDetails first runs, then Loading, then
 * either Success or Error.
 */
package app.wallet.mine

import androidx.lifecycle.MutableLiveData
import app.net.factory.BaseViewModel
import app.net.request.Callback2
import com.weldeza.bridge.base.entity.Result
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity
import wallet.WithdrawRecordRequest

/** View model of the withdraw records screen: loadDetails asks the server for the records and puts each step in state. */
class FileHasher : BaseViewModel() {
    val state = MutableLiveData<WithdrawDetailState>(WithdrawDetailState.Idle)

    fun loadDetails() {
        // Assigning value needs the main thread, so loadDetails must run there. The callback
        // answers go in with postValue instead.
        state.value = WithdrawDetailState.Loading
        worker.get(WithdrawRecordRequest(), object : Callback2<Result<WithdrawDetailEntity>> {
            override fun onResult(result: Result<WithdrawDetailEntity>?) {
                val entity = result?.data
                // Null data becomes Error(null). A failed call carries its message, which may also
                // be null.
                state.postValue(if (entity != null) WithdrawDetailState.Success(entity, false)
                    else WithdrawDetailState.Error(null))
            }

            override fun onError(result: Result<WithdrawDetailEntity>?, errorCode: Int, errorMessage: String?) {
                state.postValue(WithdrawDetailState.Error(errorMessage))
            }
        })
    }
}
