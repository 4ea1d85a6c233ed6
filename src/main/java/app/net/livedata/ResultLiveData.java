package app.net.livedata;

import androidx.lifecycle.MutableLiveData;

import com.weldeza.bridge.base.entity.Result;

public final class ResultLiveData<T> extends MutableLiveData<Result<T>> {


}
