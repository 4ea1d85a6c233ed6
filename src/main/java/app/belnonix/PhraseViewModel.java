package app.belnonix;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.weldeza.bridge.base.entity.Result;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import app.cache.store.ResultCallback;
import app.net.factory.BaseViewModel;

public final class PhraseViewModel extends BaseViewModel {
    public final MutableLiveData<PhraseState> stateLiveData = new MutableLiveData<>();
    /** The nicknames UserListRequest brings (DetailCallbackImpl). */
    public List<RoboUserBean> users;

    /**
     * While nothing is fetched, requests the phrases (IdiomContentRequest) into PhraseHelper.mData; a failed request
     * is an error the list offers to retry. Each later call, the list's polling, shows the next fetched phrase.
     */
    public final void loadData() {
        if (!PhraseHelper.mData.isEmpty()) {
            showNext();
            return;
        }
        stateLiveData.setValue(new PhraseState.Loading());
        getWorker().get(new IdiomContentRequest(), new ResultCallback<List<Object>>() {
            @Override
            public void onResult(Result<List<Object>> result) {
                List<Object> data = result.getData();
                if (data == null) {
                    stateLiveData.setValue(new PhraseState.Error(false));
                } else if (data.isEmpty()) {
                    stateLiveData.setValue(new PhraseState.Empty());
                } else {
                    Gson gson = new Gson();
                    for (Object item : data) {
                        PhraseHelper.mData.add(gson.fromJson(gson.toJsonTree(item), PhraseBean.class));
                    }
                    showNext();
                }
            }
        });
    }

    private void showNext() {
        if (PhraseHelper.offset < PhraseHelper.mData.size()) {
            PhraseHelper.extraList.add(PhraseHelper.mData.get(PhraseHelper.offset++));
        }
        stateLiveData.setValue(new PhraseState.Data<>(true, PhraseHelper.extraList, PhraseHelper.extraList.size() - 1, true));
        PhraseHelper.refreshCount++;
    }
}
