/*
 * Handles the sign-in task result: it refreshes the login sign state, then passes the first
 * incentive value of the task's promotion to the sign task controller's counter.
 */
package app.reward2;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleLocator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignInCallback extends Lambda implements Function1 {

    public SignInCallback(SignInController owner) {
        super(1);
    }

    /**
     * total stays 0 when the task, its promotion or its contents are null, or when the contents
     * list is empty. Otherwise it is the value of element 0, so contents with values 50 and 20
     * give 50.
     */
    public final void applyReward(SignRelationTaskBean task) {
        int total = 0;
        SignPromotionBean promo;
        ArrayList<IncentContentsItemBean> contents = null;
        IncentContentsItemBean item;
        LoginState.companion.refreshSignState();
        if (task != null) {
             promo = task.getPromotion();
             if (promo != null) {
                 contents = promo.getIncentContents();
             }
             if (contents != null
                && (item = CollectionsKt.getOrNull(contents, 0)) != null) {
                    total = item.getValue();
             }
       }
        ModuleLocator.instance.get(SignTaskController.class).updateCounter(total);
    }

    @Override
    public Object invoke(Object p1) {
        applyReward((SignRelationTaskBean) p1);
        return Unit.INSTANCE;
    }
}
