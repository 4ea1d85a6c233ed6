/*
 * Stand-in for the sign-in SDK's core (no such library is served): it holds the SDK's event loader and login task,
 * neither of which is set here, so both getters answer null and callers skip them.
 */
package account;

import sdk.account.auth.core.listener.AuthException;
import sdk.account.auth.core.listener.BundleEventListener;

public final class AccountCore {
    static BundleEventListener loader;
    static AuthException loginTask;

    private AccountCore() {
    }

    public static BundleEventListener getLoader() {
        return loader;
    }

    public static AuthException getLoginTask() {
        return loginTask;
    }
}
