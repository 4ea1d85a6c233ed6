/*
 * Turns the consent result from requestConsent into an account lookup for fetchAccount. When
 * consent is granted, it serves AccountCache.info unless that is null or force is set; in either
 * of those cases it loads info over the network. When consent is denied, it passes null.
 */
package app.bridge.account.callback;

import com.weldeza.bridge.mine.bean.AccountInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import wallet.AccountCache;

public final class AccountFetchHandler extends Lambda implements Function1 {
    public final Function1<AccountInfo, Unit> callback;
    public final AccountBridge bridge;
    public final boolean force;

    public AccountFetchHandler(boolean force, Function1<? super AccountInfo, Unit> callback,
                        AccountBridge bridge) {
        super(1);
        this.force = force;
        this.callback = (Function1<AccountInfo, Unit>) callback;
        this.bridge = bridge;
    }

    @Override
    public Object invoke(Object p1) {
        // Unboxing expects a non-null Boolean; requestConsent and LoginListener only ever pass
        // true or false.
        boolean granted = (Boolean) p1;
        if (granted) {
            AccountInfo cachedInfo = AccountCache.info;
            // force set to true always refetches, even with cached info, and a null cache
            // refetches whatever force is.
            if (cachedInfo == null || force) {
                AccountBridge.fetchAccountInfo(bridge, callback);
            } else {
                Function1<AccountInfo, Unit> listener = callback;
                if (listener != null) {
                    listener.invoke(cachedInfo);
                }
            }
        } else {
            Function1<AccountInfo, Unit> listener = callback;
            if (listener != null) {
                listener.invoke(null);
            }
        }
        return Unit.INSTANCE;
    }
}
