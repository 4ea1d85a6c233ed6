package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jj.YjjY_2;
import jj.jM.xqq.pqxj;

public final class ProgressAnimationListener extends AnimatorListenerAdapter {
    public final pqxj<YjjY_2> onEnd;
    public final AnimatedProgressBar progressBar;

    public ProgressAnimationListener(pqxj<YjjY_2> function0, AnimatedProgressBar progressBar) {
        this.onEnd = function0;
        this.progressBar = progressBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        pqxj<YjjY_2> function0 = this.onEnd;
        if (function0 != null) {
            function0.invoke();
        }
        this.progressBar.animationState = 0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
        this.progressBar.animationState = 1;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.progressBar.animationState = 1;
    }
}
