/*
 * Reads the first incentive value from a sign-in task bean and pushes it to the shared
 * SignTaskController counter. It is a one-argument Kotlin function object: the untyped invoke
 * casts its argument, delegates to the typed one and returns Unit, so it fits wherever a
 * (SignRelationTaskBean) -> Unit is expected.
 */
package app.belnonix;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignRewardHandler extends Lambda implements Function1 {
    /**
     * Shared instance; the handler holds no state, so one object can serve every caller.
     */
    public static final SignRewardHandler INSTANCE = new SignRewardHandler();

    public SignRewardHandler() {super(1);}

    @Override public Object invoke(Object obj) {invoke((SignRelationTaskBean) obj);return Unit.INSTANCE;}

    // Passes the value of the first sign-in incentive, or 0 when there is none.
    public final void invoke(SignRelationTaskBean bean) {
        int reward = 0;
        if (bean != null) {
            SignPromotionBean promotion = bean.getPromotion();
            if (promotion != null) {
                ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                if (incentContents != null) {
                    // getOrNull returns null for an empty list instead of throwing, so an empty
                    // incentive list leaves reward at 0.
                    IncentContentsItemBean first = CollectionsKt.getOrNull(incentContents, 0);
                    if (first != null) {
                        reward = first.getValue();
                    }
                }
            }
        }
        // Reached on every path, so a null bean, promotion, list or first item still updates the
        // counter, with 0.
        ModuleLocator.instance.get(SignTaskController.class).updateCounter(reward);
    }
}
