package app.reward2;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the signed task result to the controller's onSignRelationTask. A value that is not a
 * SignRelationTaskBean throws ClassCastException.
 */
public final class NewUserTaskCallback extends Lambda implements Function1 {
    public final SignInController presenter;

    public NewUserTaskCallback(SignInController presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object task) {
        SignRelationTaskBean t = (SignRelationTaskBean) task;
        presenter.onSignRelationTask(t);
        return Unit.INSTANCE;
    }
}
