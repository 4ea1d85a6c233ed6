/*
 * Wraps a Function0<Unit> as a Kotlin Lambda of arity 0 that runs the wrapped action and always
 * returns Unit.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * CallbackWrapper: Wraps a callback and invokes it.
 */
public final class CallbackWrapper extends Lambda implements Function0 {

    public final Function0<Unit> action;

    public CallbackWrapper(Function0<Unit> cb) {
        super(0);
        this.action = cb;
    }

    @Override
    public Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
