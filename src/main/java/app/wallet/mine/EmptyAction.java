/*
 * No-argument callback that does nothing and returns Unit; the single shared INSTANCE fills
 * callback slots where no action is wanted.
 */
package app.wallet.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {

    public static final EmptyAction INSTANCE;

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    static {
        EmptyAction ins = new EmptyAction();
        INSTANCE = ins;
    }

    public EmptyAction() {
        super(0);
    }
}
