/*
 * Wraps an optional no-argument callback as a Kotlin zero-arity function. Invoking it runs the
 * callback only when one was given and always returns Unit, so a null callback is a no-op.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public CallbackInvoker(Function0<Unit> function0) {
        super(0);
        this.callback = function0;
    }

    @Override
    public Object invoke() {
        Function0<Unit> function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
