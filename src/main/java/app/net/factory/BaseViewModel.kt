/*
 * ViewModel base holding a TasksRepository. initWorker must set it before clearing, because
 * onCleared launches worker.clear() on a fresh main-thread scope.
 */
package app.net.factory

import androidx.lifecycle.ViewModel
import app.cache.store.TasksRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    fun initWorker(tasksRepository: TasksRepository) {
        // 初始化任务处理器
        worker = tasksRepository
    }

    lateinit var worker: TasksRepository

    override fun onCleared() {
        // viewModelScope is already cancelled when onCleared runs
        MainScope().launch {
            worker.clear()
        }
    }

}
