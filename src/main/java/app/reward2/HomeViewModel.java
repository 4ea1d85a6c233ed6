/*
 * Holds two LiveData outputs for the home screen, the loaded task info and a failure message. It
 * also exposes the base class's worker to callers such as LoadHomeInfoCoroutine.
 */
package app.reward2;

import androidx.lifecycle.MutableLiveData;

import com.weldeza.bridge.coin.TaskInfoEntity;

import app.cache.store.TasksRepository;
import app.net.factory.BaseViewModel;

/**
 * HomeViewModel: ViewModel for home screen data.
 */
public final class HomeViewModel extends BaseViewModel {

    public final MutableLiveData<TaskInfoEntity> homeInfo = new MutableLiveData();
    public final MutableLiveData<String> failureMessage = new MutableLiveData();

    public static final TasksRepository getViewModelScope(HomeViewModel vm) {
        return vm.getWorker();
    }
}
