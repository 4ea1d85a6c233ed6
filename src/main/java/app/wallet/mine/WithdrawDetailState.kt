package app.wallet.mine

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity

/** State of the withdraw records request; Success carries the records and whether they add to those shown. */
sealed class WithdrawDetailState {
    object Idle : WithdrawDetailState()
    object Loading : WithdrawDetailState()
    class Error(val error: String?) : WithdrawDetailState()
    class Success(val entity: WithdrawDetailEntity, val isAppend: Boolean) : WithdrawDetailState()
}
