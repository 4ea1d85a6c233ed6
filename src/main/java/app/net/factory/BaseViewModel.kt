package app.net.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.store.TasksRepository
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    fun initWorker(tasksRepository: TasksRepository) {
        // 初始化任务处理器
        worker = tasksRepository
    }

    lateinit var worker: TasksRepository

    override fun onCleared() {
        viewModelScope.launch {
            worker.clear()
        }
    }

}
