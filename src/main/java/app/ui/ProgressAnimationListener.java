/*
 * Ties an animator's lifecycle to a progress bar's animationState: start and resume set it to 1,
 * and end runs the optional callback and then sets it to 0.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressAnimationListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;
    public final AnimatedProgressBar progressBar;

    public ProgressAnimationListener(Function0<Unit> function0, AnimatedProgressBar progressBar) {
        this.onEnd = function0;
        this.progressBar = progressBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        Function0<Unit> function0 = this.onEnd;
        // A null callback is allowed and is simply skipped.
        if (function0 != null) {
            function0.invoke();
        }
        // The state is cleared after the callback runs, so the callback still sees animationState
        // as 1.
        this.progressBar.animationState = 0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
        // Nothing here handles pause, so a paused animation keeps reporting 1.
        this.progressBar.animationState = 1;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.progressBar.animationState = 1;
    }
}
