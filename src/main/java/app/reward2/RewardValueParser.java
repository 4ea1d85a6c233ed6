/*
 * Singleton one-argument Kotlin function that reads the value of the first incentive item in a
 * SignRelationTaskBean's promotion and reports it to SignTaskController.updateProgress.
 */
package app.reward2;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;

public final class RewardValueParser extends Lambda implements Function1 {
    public static final RewardValueParser INSTANCE = new RewardValueParser();

    public RewardValueParser() {
        super(1);
    }

    /**
     * A null bean, a null promotion, a null list or an empty list each leave coinValue at 0.
     * getOrNull returns null for an empty list, so updateProgress is still called on every path,
     * with 0 in those cases.
     */
    public final void applyRewardValue(SignRelationTaskBean bean) {
        int coinValue = 0;
        if (bean != null) {
            SignPromotionBean promotion = bean.getPromotion();
            if (promotion != null) {
                ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                if (incentContents != null) {
                    IncentContentsItemBean item = CollectionsKt.getOrNull(incentContents, 0);
                    if (item != null) {
                        coinValue = item.getValue();
                    }
                }
            }
        }
        ModuleLocator.instance.get(SignTaskController.class).updateProgress(coinValue);
    }

    public Object invoke(Object o) {
        // A null argument passes the cast and yields progress 0; an argument of any other type
        // throws ClassCastException.
        applyRewardValue((SignRelationTaskBean) o);
        return Unit.INSTANCE;
    }
}
