/*
 * Adapts a Function0<Unit> by forwarding each invoke to it and returning Unit; unlike
 * OptionalAction it does not check the action for null.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvokeAction extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public InvokeAction(Function0<Unit> function0) {
        super(0);
        this.action = function0;
    }

    @Override
    public Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
