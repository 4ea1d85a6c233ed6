/*
 * Screen listing withdrawal detail rows: it binds a back button, attaches a PreferenceStore
 * adapter to the RecyclerView, observes the FileHasher view model's state and starts loadDetails
 * in the view model's scope. Each Success state either appends rows and hides the tip text, or
 * replaces the whole list and shows the tip only when that list is null or empty. Idle and Loading
 * states change nothing on screen.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.cache2.CacheManager
import app.net.livedata.LiveDataExtKt
import app.ui.main.BaseActivity
import com.cdandroid.cqaccts.R
import app.wallet.mine.FileHasher
import app.wallet.mine.PreferenceStore
import app.wallet.mine.WithdrawDetailState
import kotlinx.coroutines.launch

class WithdrawDetailActivity : BaseActivity() {

    private val viewModel: FileHasher by viewModels {
        CacheManager.instance.createStore(this)
    }

    private var adapter: PreferenceStore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_detail)

        // The safe call skips binding the back handler if the layout has no view with this id.
        findViewById<FrameLayout>(R.id.mine_coin_detail_iv_back)?.setOnClickListener {
            onBackClicked(it)
        }

        // The new adapter is also kept in the field so handleState can update it later; if the
        // RecyclerView is missing, the field stays null and every list update is skipped.
        findViewById<RecyclerView>(R.id.mine_coin_detail_rv_content)?.apply {
            adapter = PreferenceStore().also {
                this@WithdrawDetailActivity.adapter = it
            }
        }

        LiveDataExtKt.observeData(this, viewModel.state) { state ->
            handleState(state)
        }

        viewModel.viewModelScope.launch {
            viewModel.loadDetails()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun handleState(state: WithdrawDetailState) {
        when (state) {
            is WithdrawDetailState.Error -> state.error
            is WithdrawDetailState.Idle -> {
                // do nothing
            }
            is WithdrawDetailState.Loading -> {
                // do nothing
            }
            is WithdrawDetailState.Success -> {
                val isAppend = state.isAppend
                val dataList = state.entity.dataList
                // For example, an append with three rows hides the tip and adds those three after
                // the existing ones, while a replace with an empty list passes it to setList and
                // shows the tip.
                if (isAppend) {
                    findViewById<TextView>(R.id.mine_coin_detail_tips_tv)
                        ?.isVisible = false
                    dataList?.let {
                        adapter?.addData(it)
                    }
                } else {
                    findViewById<TextView>(R.id.mine_coin_detail_tips_tv)?.isVisible =
                        dataList.isNullOrEmpty()
                    adapter?.setList(dataList)
                }
            }
        }
    }
}
