/*
 * Resets the given text view to "0" when an animation ends, then runs the optional end action. A
 * cancelled ValueAnimator also delivers onAnimationEnd, so the reset runs on cancel too.
 */
package app.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountUpEndListener extends AnimatorListenerAdapter {

    public final TextView textView;
    public final Function0<Unit> onEnd;

    public CountUpEndListener(TextView textView, Function0<Unit> onEnd) {
        this.textView = textView;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The view is zeroed before the action runs, so the action can overwrite this text with
        // its own value.
        textView.setText("0");
        Function0<Unit> action = onEnd;
        if (action != null) {
            action.invoke();
        }
    }
}
