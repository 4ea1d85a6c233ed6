/*
 * Adapts a Kotlin no-argument callback to an Animator listener, running it each time an animation
 * ends; a null callback makes the end event do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public AnimationEndListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Function0<Unit> function0 = this.onEnd;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
