/*
 * Acts on the Boolean result of the retain dialog for a BaseSplashAct. On true it saves the
 * agreement, resumes the splash flow, reports an install and logs an agree click. On false it
 * saves the rejection, finishes all stacked activities, reports a launch and logs a reject click.
 * It returns Unit in both cases.
 */
package app.privacy;

import app.splash.BaseSplashAct;
import app.splash.PreferenceStore;
import app.analytics2.AnalyticsKt;
import app.activity.stack.ActivityStack;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.detect.EventReporter;

public final class RetainDialogCallback extends Lambda implements Function1 {
    public final BaseSplashAct activity;

    public RetainDialogCallback(BaseSplashAct activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing throws NullPointerException if a null result is passed, so the caller must
        // always pass true or false.
        boolean isAcceptPrivacy = (Boolean) o;
        if (isAcceptPrivacy) {
            PreferenceStore.INSTANCE.setAgreed(true);
            BaseSplashAct.delegateSplashFlow$default(this.activity, false, 1, null);
            EventReporter.reportInstall();
            AnalyticsKt.logDetailedEvent("privacy_agreement_retain_agree_click", null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, 0x1FFFE, null);
        } else {
            PreferenceStore.INSTANCE.setAgreed(false);
            // Rejection closes every activity held by ActivityStack, not only this splash
            // activity.
            ActivityStack.Companion.getInstance().safeFinishAll();
            EventReporter.reportLaunch();
            AnalyticsKt.logDetailedEvent("privacy_agreement_retain_reject_click", null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, 0x1FFFE, null);
        }
        return Unit.INSTANCE;
    }
}
