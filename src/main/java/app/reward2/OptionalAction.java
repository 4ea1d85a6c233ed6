/*
 * Forwards invoke to the wrapped Function0 when one was given and returns Unit either way, so a
 * null action makes it a no-op.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OptionalAction extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public OptionalAction(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        Function0<Unit> fn = this.action;
        if (fn != null) fn.invoke();
        return Unit.INSTANCE;
    }
}
