/*
 * Zero-argument callback that asks the sign-task controller for the task_for_others task, passing
 * the amount and text currently held in the shared Refs. The Refs are read only when invoke runs,
 * so it sees whatever AmountCallback last stored, or the starting values set in claimRedPacket if
 * nothing was stored yet.
 */
package app.wallet.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import app.reward2.RewardValueParser;

public final class OthersTaskCallback extends Lambda implements Function0 {
    public final Ref.DoubleRef amountRef;
    public final Ref.ObjectRef<String> textRef;

    public OthersTaskCallback(Ref.DoubleRef amountRef, Ref.ObjectRef<String> textRef) {
        super(0);
        this.amountRef = amountRef;
        this.textRef = textRef;
    }

    @Override
    public Object invoke() {
        ModuleLocator.instance.get(SignTaskController.class).requestTaskByValue("task_for_others",
                this.amountRef.element, this.textRef.element,
                RewardValueParser.INSTANCE);
        return Unit.INSTANCE;
    }
}
