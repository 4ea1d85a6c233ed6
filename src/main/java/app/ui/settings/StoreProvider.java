package app.ui.settings;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import jj.jM.YYxM.qqYqY_2;
import jj.jM.YYxM.xYqMq_2;
import jj.jM.xqq.pqxj;

import app.strings.StringDecoder;

public final class StoreProvider extends xYqMq_2 implements pqxj {
    public final pqxj provider;

    public StoreProvider(pqxj function0) {
        super(0);
        this.provider = function0;
    }

    @Override
    public Object invoke() {
        ViewModelStoreOwner viewModelProvider = (ViewModelStoreOwner) this.provider.invoke();
        ViewModelStore viewModelStore = viewModelProvider.getViewModelStore();
        qqYqY_2.pqxj(viewModelStore, StringDecoder.decode(""));
        return viewModelStore;
    }
}
