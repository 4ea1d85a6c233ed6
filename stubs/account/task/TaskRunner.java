/*
 * Stand-in for the sign-in SDK's login task runner: factory.create(context, type) gives the task of a login type, and
 * run(bundle, listener) reports its steps. No sign-in service can be reached here: the task reports the failure.
 */
package account.task;

import android.content.Context;
import android.os.Bundle;

import account.exception.StoreException;
import sdk.account.auth.core.listener.LoadListener;

public class TaskRunner {
    public static final Factory factory = new Factory();

    public final Context context;
    public final int type;

    protected TaskRunner(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void run(Bundle bundle, LoadListener listener) {
        if (listener == null) {
            return;
        }
        listener.onPrePrepare(type);
        listener.onPrepareFinish();
        listener.onPreLogin(type);
        listener.onLoginFailed(-1, "sign-in service unavailable");
    }

    public static final class Factory {
        public TaskRunner create(Context context, int type) throws StoreException {
            if (context == null) {
                throw new StoreException("no context");
            }
            return new TaskRunner(context, type);
        }
    }
}
