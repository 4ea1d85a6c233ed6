package app.belnonix;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import app.cache.store.ResultCallback;

/** Hands UserListRequest's answer to the view model: the nicknames, or a silent error. */
public final class DetailCallbackImpl extends ResultCallback<List<RoboUserBean>> {
    public final PhraseViewModel viewModel;

    public DetailCallbackImpl(PhraseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(Result<List<RoboUserBean>> result) {
        if (result.getData() != null) {
            viewModel.users = result.getData();
        } else {
            viewModel.stateLiveData.setValue(new PhraseState.Error(true));
        }
    }
}
