/*
 * On invocation, reads the number and string currently in two Ref holders and passes them to the
 * sign task controller's requestTaskByValue, together with the fixed key "task_for_others" and the
 * PromotionValueReporter2 instance. The holders are read at call time, so whatever was stored last
 * is sent, and a string holder still at null passes null.
 */
package app.reward2;

import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TaskReportAction extends Lambda implements Function0 {
    public final Ref.DoubleRef doubleRef;
    public final Ref.ObjectRef<String> stringRef;

    public TaskReportAction(Ref.DoubleRef doubleRef2, Ref.ObjectRef<String> objectRef) {
        super(0);
        this.doubleRef = doubleRef2;
        this.stringRef = objectRef;
    }

    @Override
    public Object invoke() {
        SignTaskController signTaskController = ModuleLocator.instance.get(SignTaskController.class);
        signTaskController.requestTaskByValue("task_for_others", this.doubleRef.element, this.stringRef.element, PromotionValueReporter2.instance);
        return Unit.INSTANCE;
    }
}
