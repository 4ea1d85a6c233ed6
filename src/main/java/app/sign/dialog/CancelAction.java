/*
 * Wraps an optional no-argument callback as a Kotlin Function0 that runs the callback when
 * invoked, skipping a null one, and always returns Unit.
 */
package app.sign.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelAction extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public CancelAction(Function0<Unit> function0) {
        super(0);
        this.action = function0;
    }

    @Override
    public Object invoke() {
        Function0<Unit> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
