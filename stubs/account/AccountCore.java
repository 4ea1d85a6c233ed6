/*
 * Stand-in for the sign-in SDK's core (no such library is served): getInstance hands out the SDK's configuration;
 * init() puts the event loader and login task it was given in force (the config source and user task serve only a
 * server login, which can't happen here).
 * The loader and login task are what the older request stack reads back (both null until the app's init).
 */
package account;

import android.content.Context;

import sdk.account.auth.core.listener.AuthException;
import sdk.account.auth.core.listener.BundleEventListener;
import sdk.account.auth.core.listener.ConfigSource;
import sdk.account.auth.core.listener.UserTask;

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

    public static Config getInstance(Context context) {
        return new Config();
    }

    /** The SDK's configuration: each setter takes effect at init(). */
    public static final class Config {
        private AuthException loginTask;
        private BundleEventListener loader;

        /** The config source answers questions only a server login asks; none runs here. */
        public void setInterceptor(ConfigSource interceptor) {
        }

        public void setLoginTask(AuthException loginTask) {
            this.loginTask = loginTask;
        }

        public void setLoader(BundleEventListener loader) {
            this.loader = loader;
        }

        /** The user task serves a signed-in user; none signs in here. */
        public void setUserTask(UserTask userTask) {
        }

        public void init() {
            AccountCore.loginTask = loginTask;
            AccountCore.loader = loader;
        }
    }
}
