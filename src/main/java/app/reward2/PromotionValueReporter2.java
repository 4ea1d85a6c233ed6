/*
 * Function1 singleton that takes a SignRelationTaskBean, reads the value of the first incentive
 * item in its promotion, and reports it to SignTaskController.updateProgress.
 */
package app.reward2;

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

public final class PromotionValueReporter2 extends Lambda implements Function1 {
    public static final PromotionValueReporter2 instance = new PromotionValueReporter2();

    public PromotionValueReporter2() {
        super(1);
    }

    public final void reportPromotionValue(SignRelationTaskBean bean) {
        // Stays 0 when the bean, its promotion, its contents list or the first item is missing,
        // and updateProgress is still called with that 0.
        int amount = 0;
        SignPromotionBean promo = bean != null ? bean.getPromotion() : null;
        if (promo != null) {
            ArrayList<IncentContentsItemBean> contents = promo.getIncentContents();
            if (contents != null) {
                IncentContentsItemBean first = CollectionsKt.getOrNull(contents, 0);
                if (first != null) {
                    amount = first.getValue();
                }
            }
        }
        ModuleLocator.instance.get(SignTaskController.class).updateProgress(amount);
    }

    @Override
    public Object invoke(Object task) {
        // A null argument passes the cast and reports 0; any other type that is not a bean throws
        // ClassCastException.
        reportPromotionValue((SignRelationTaskBean) task);
        return Unit.INSTANCE;
    }
}
