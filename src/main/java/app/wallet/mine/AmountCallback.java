/*
 * Kotlin two-argument callback that writes a numeric amount and a non-null text result into two
 * shared Ref holders, so that another callback holding the same Refs (OthersTaskCallback in
 * claimRedPacket) reads the latest pair.
 */
package app.wallet.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AmountCallback extends Lambda implements Function2 {
    public final Ref.DoubleRef amountRef;
    public final Ref.ObjectRef<String> textRef;

    public AmountCallback(Ref.DoubleRef amountRef, Ref.ObjectRef<String> textRef) {
        super(2);
        this.amountRef = amountRef;
        this.textRef = textRef;
    }

    @Override
    public Object invoke(Object amountValue, Object resultValue) {
        double amount = ((Number) amountValue).doubleValue();
        String result = (String) resultValue;
        // A null result fails here before either holder is written, so the Refs are never left
        // with only the amount updated.
        Intrinsics.checkNotNullParameter(result, "r");
        this.amountRef.element = amount;
        this.textRef.element = result;
        return Unit.INSTANCE;
    }
}
