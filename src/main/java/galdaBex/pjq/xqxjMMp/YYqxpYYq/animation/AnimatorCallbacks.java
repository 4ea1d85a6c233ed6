/*
 * Turns Animator listener events into four optional Kotlin callbacks: each event method invokes
 * its matching callback with the animator when one was given and does nothing when it is null. The
 * second constructor lets callers leave callbacks out by bitmask, as AnimatorUtils does to listen
 * only for the end.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.animation;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class AnimatorCallbacks implements Animator.AnimatorListener {

    public final Function1<Animator, Unit> onRepeat;

    public final Function1<Animator, Unit> onEnd;

    public final Function1<Animator, Unit> onCancel;

    public final Function1<Animator, Unit> onStart;

    /**
     * Any argument may be null; the casts narrow the wildcard types so each field can be invoked
     * directly with an Animator.
     */
    public AnimatorCallbacks(Function1<? super Animator, Unit> onRepeat, Function1<? super Animator, Unit> onEnd, Function1<? super Animator, Unit> onCancel, Function1<? super Animator, Unit> onStart) {
        this.onRepeat = (Function1<Animator, Unit>) onRepeat;
        this.onEnd = (Function1<Animator, Unit>) onEnd;
        this.onCancel = (Function1<Animator, Unit>) onCancel;
        this.onStart = (Function1<Animator, Unit>) onStart;
    }

    // Default-argument constructor: every bit set in n leaves the matching callback unset.
    public AnimatorCallbacks(Function1 onRepeat, Function1 onEnd, Function1 onCancel, Function1 onStart, int n, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 cover onRepeat, onEnd, onCancel and onStart; for example n = 13 (1 +
        // 4 + 8) keeps only onEnd.
        this((n & 1) != 0 ? null : onRepeat, (n & 2) != 0 ? null : onEnd, (n & 4) != 0 ? null : onCancel,
                (n & 8) != 0 ? null : onStart);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (onCancel != null) {
            onCancel.invoke(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (onEnd != null) {
            onEnd.invoke(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (onRepeat != null) {
            onRepeat.invoke(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (onStart != null) {
            onStart.invoke(animator);
        }
    }
}
