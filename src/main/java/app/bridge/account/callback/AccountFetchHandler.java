package app.bridge.account.callback;

import com.weldeza.bridge.mine.bean.AccountInfo;

import jj.YjjY_2;
import jj.jM.YYxM.xYqMq_2;
import jj.jM.xqq.jYjMxxp_2;

import wallet.AccountCache;

public final class AccountFetchHandler extends xYqMq_2 implements jYjMxxp_2 {
    public final jYjMxxp_2<AccountInfo, YjjY_2> callback;
    public final AccountBridge bridge;
    public final boolean force;

    public AccountFetchHandler(boolean force, jYjMxxp_2<? super AccountInfo, YjjY_2> callback,
                        AccountBridge bridge) {
        super(1);
        this.force = force;
        this.callback = (jYjMxxp_2<AccountInfo, YjjY_2>) callback;
        this.bridge = bridge;
    }

    @Override
    public Object invoke(Object p1) {
        boolean granted = (Boolean) p1;
        if (granted) {
            AccountInfo cachedInfo = AccountCache.info;
            if (cachedInfo == null || force) {
                AccountBridge.fetchAccountInfo(bridge, callback);
            } else {
                jYjMxxp_2<AccountInfo, YjjY_2> listener = callback;
                if (listener != null) {
                    listener.invoke(cachedInfo);
                }
            }
        } else {
            jYjMxxp_2<AccountInfo, YjjY_2> listener = callback;
            if (listener != null) {
                listener.invoke(null);
            }
        }
        return YjjY_2.pqxj;
    }
}
