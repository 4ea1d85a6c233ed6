/*
 * When invoked, clears the shared TaskStatusSummarizer.rewardState to 0, rebinds the controller's
 * reward icon, text and layout through its view cache, then runs the optional completion callback.
 */
package app.reward2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.widget.res.Ids;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogBindAction extends Lambda implements Function0 {
    public final SignInController holder;
    public final Function0<Unit> onDone;

    public DialogBindAction(SignInController holder, Function0<Unit> onDone) {
        super(0);
        this.holder = holder;
        this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        TaskStatusSummarizer.rewardState = 0;
        SignInController p = holder;
        ImageView img = (ImageView) p.findCachedView(Ids.rewardIcon);
        TextView text = (TextView) p.findCachedView(Ids.rewardText);
        ConstraintLayout btn = (ConstraintLayout) p.findCachedView(Ids.rewardLayout);
        // Binding comes before onDone, so the callback runs after the views are rebound; a null
        // onDone is skipped.
        p.bindViews(img, text, btn);
        Function0<Unit> callback = onDone;
        if (callback != null) callback.invoke();
        return Unit.INSTANCE;
    }
}
