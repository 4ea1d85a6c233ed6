/*
 * Activity whose DownloadUris view model is built by the factory from CacheManager's createStore;
 * on creation it launches loadUris(2) in the view model's own coroutine scope.
 */
package app.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.cache2.CacheManager
import app.ui.main.BaseActivity
import kotlinx.coroutines.launch
import viewmodel.DownloadUris

class ViewModelActivity : BaseActivity() {

    private val viewModel: DownloadUris by viewModels {
        CacheManager.instance.createStore(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.viewModelScope.launch {
            viewModel.loadUris(2)
        }
    }
}
