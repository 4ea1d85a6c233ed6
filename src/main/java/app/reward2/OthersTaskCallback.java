package app.reward2;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Used for task_for_others. It hands the SignRelationTaskBean result to the controller's
 * onSignRelationTask, the same way NewUserTaskCallback does.
 */
public final class OthersTaskCallback extends Lambda implements Function1 {
    public final SignInController presenter;

    public OthersTaskCallback(SignInController controller) {
        super(1);
        this.presenter = controller;
    }

    @Override
    public Object invoke(Object task) {
        SignRelationTaskBean t = (SignRelationTaskBean) task;
        presenter.onSignRelationTask(t);
        return Unit.INSTANCE;
    }
}
