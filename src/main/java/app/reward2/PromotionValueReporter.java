/*
 * A Kotlin lambda with one argument and a shared instance. It takes the first incentive value from
 * a SignRelationTaskBean and passes it to SignTaskController.updateProgress.
 */
package app.reward2;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;

/**
 * PromotionValueReporter: Passes the first incentive value of a sign relation task to the sign task controller.
 */
public final class PromotionValueReporter extends Lambda implements Function1 {

    public static final PromotionValueReporter instance = new PromotionValueReporter();

    public PromotionValueReporter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        reportIncentValue((SignRelationTaskBean) obj);
        return Unit.INSTANCE;
    }

    /**
     * Walks from task to promotion to incentive list to first item, and any link may be null. A
     * missing link or an empty list leaves val at 0, and updateProgress is called in every case.
     * For example, contents whose first item has value 20 report 20, while an empty list reports
     * 0.
     */
    public final void reportIncentValue(SignRelationTaskBean sr) {
        int val = 0;
        if (sr != null) {
            SignPromotionBean sp = sr.getPromotion();
            if (sp != null) {
                ArrayList<IncentContentsItemBean> items = sp.getIncentContents();
                if (items != null) {
                    IncentContentsItemBean it = CollectionsKt.getOrNull(items, 0);
                    if (it != null) {
                        val = it.getValue();
                    }
                }
            }
        }
        ModuleLocator.instance.get(SignTaskController.class).updateProgress(val);
    }
}
