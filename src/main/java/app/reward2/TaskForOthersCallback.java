/*
 * Handles the task_for_others result by refreshing the login sign state first and then passing the
 * task to the owner's onSignRelationTask.
 */
package app.reward2;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskForOthersCallback extends Lambda implements Function1 {

    public final SignInController owner;

    public TaskForOthersCallback(SignInController owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
         SignRelationTaskBean task = (SignRelationTaskBean) p1;
        LoginState.companion.refreshSignState();
        owner.onSignRelationTask(task);
        return Unit.INSTANCE;
    }
}
