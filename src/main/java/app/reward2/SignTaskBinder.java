/*
 * One-argument Kotlin function that applies a loaded sign task to a SignInController. It first
 * passes the int held in a shared ref to applyState and sets taskLoaded. It then takes the value
 * of the promotion's first incentive item, using 0 when any part is missing, logs an event and
 * reports that value to SignTaskController.updateProgress. Last, it binds the controller's cached
 * back-sign image, text and layout views.
 */
package app.reward2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import app.analytics2.AnalyticsKt;
import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import app.core.common.res.ViewIds;

public final class SignTaskBinder extends Lambda implements Function1 {
    public final SignInController dialog;
    /**
     * The ref is a shared mutable box, read only when the function runs, so writes made to element
     * after construction are the ones applied.
     */
    public final Ref.IntRef holder;

    public SignTaskBinder(SignInController dialog, Ref.IntRef holder) {
        super(1);
        this.dialog = dialog;
        this.holder = holder;
    }

    public final void applyTaskResult(SignRelationTaskBean bean) {
        // applyState runs with the held value before taskLoaded is set, so the new state is in
        // place by the time the loaded flag reads true.
        this.dialog.applyState(this.holder.element);
        this.dialog.taskLoaded = true;
        int coinValue = 0;
        if (bean != null) {
            SignPromotionBean promotion = bean.getPromotion();
            if (promotion != null) {
                ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                if (incentContents != null) {
                    // An empty list gives null here, so the progress update still runs, with 0.
                    IncentContentsItemBean first = CollectionsKt.getOrNull(incentContents, 0);
                    if (first != null) {
                        coinValue = first.getValue();
                    }
                }
            }
        }
        AnalyticsKt.logPurchaseEvent("back_7sign_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        ModuleLocator.instance.get(SignTaskController.class).updateProgress(coinValue);
        SignInController signInController = this.dialog;
        // The views are fetched through the controller's cache and cast to their widget types; a
        // view of another type would throw ClassCastException.
        signInController.bindSignViews((ImageView) signInController.findCachedView(ViewIds.iv_back_sign), (TextView) this.dialog.findCachedView(ViewIds.tv_back_sign), (ConstraintLayout) this.dialog.findCachedView(ViewIds.cl_back_sign));
    }

    public Object invoke(Object obj) {
        // A null argument is allowed and leads to progress 0; any other non-bean type fails the
        // cast.
        applyTaskResult((SignRelationTaskBean) obj);
        return Unit.INSTANCE;
    }
}
