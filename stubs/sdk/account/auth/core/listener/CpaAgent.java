/*
 * Stand-in for the sign-in SDK's login agent: obtain(context, type) gives the login task of that type (9 WeChat,
 * 11 the app's own account). No sign-in service can be reached here, so every run ends in onLoginFailed.
 */
package sdk.account.auth.core.listener;

import android.content.Context;
import android.os.Bundle;

import account.task.TaskRunner;

public final class CpaAgent extends TaskRunner {
    public static final Companion Companion = new Companion();

    CpaAgent(Context context, int type) {
        super(context, type);
    }

    public void run(LoadListener listener) {
        run((Bundle) null, listener);
    }

    public static final class Companion {
        public CpaAgent obtain(Context context, int type) {
            return new CpaAgent(context, type);
        }
    }
}
