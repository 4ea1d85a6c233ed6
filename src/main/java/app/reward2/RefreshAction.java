/*
 * Function0 adapter that calls claimReward on the held SignInRewardDialog each time it is invoked
 * and returns Unit.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final SignInRewardDialog target;

    public RefreshAction(SignInRewardDialog target) {
        super(0);
        this.target = target;
    }

    @Override
    public Object invoke() {
        target.claimReward();
        return Unit.INSTANCE;
    }
}
