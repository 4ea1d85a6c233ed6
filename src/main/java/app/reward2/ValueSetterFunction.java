/*
 * A Kotlin lambda with two arguments that writes an amount and a message into shared Ref cells.
 * Code holding the same cells, such as SignTaskLauncher, reads the latest values later.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * ValueSetterFunction: Closure that sets both amount and message.
 */
public final class ValueSetterFunction extends Lambda implements Function2 {

    public final Ref.DoubleRef amount;
    public final Ref.ObjectRef<String> text;

    public ValueSetterFunction(Ref.DoubleRef amountRef, Ref.ObjectRef<String> textRef) {
        super(2);
        this.amount = amountRef;
        this.text = textRef;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Any Number is accepted and widened, so an Integer 7 is stored as 7.0.
        double a = ((Number) p1).doubleValue();
        String t = (String) p2;
        amount.element = a;
        text.element = t;
        return Unit.INSTANCE;
    }
}
