/*
 * Builds, configures and starts a float ValueAnimator in one call. Each animated value goes to an
 * optional float callback, and the end event goes to an optional animator callback. An optional
 * configuration callback receives the animator after both listeners are attached and before it
 * starts. The static overload fills defaults for omitted arguments, including a 700 ms duration.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.Arrays;

import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorUtils {

    public static final AnimatorUtils INSTANCE = new AnimatorUtils();

    /**
     * Returns before reading the value when no callback is given; otherwise the value is cast to
     * Float, which holds for animators built with ofFloat.
     */
    public static final void dispatchAnimatedValue(Function1 onUpdate, ValueAnimator valueAnimator) {
        if (onUpdate == null) {
            return;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        onUpdate.invoke(((Float) animatedValue).floatValue());
    }

    public final void animateFloat(long duration, Interpolator interpolator, Function1<? super ValueAnimator, Unit> configAnimator, Function1<? super ValueAnimator, Unit> onEnd, Function1<? super Float, Unit> onUpdate, float ... values) {
        Intrinsics.checkNotNullParameter(values, StringDecoder.decode(""));
        final ValueAnimator animator = ValueAnimator.ofFloat(Arrays.copyOf (values, values.length)).setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(valueAnimator -> dispatchAnimatedValue(onUpdate, valueAnimator));
        // Passing n = 13 clears onRepeat, onCancel and onStart, so only the end event is handled.
        animator.addListener(new AnimatorCallbacks(null, new Function1<Animator, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Animator endedAnimator) {
                // onEnd receives the animator created here, the one this listener is attached to.
                if (onEnd != null) {
                    Intrinsics.checkNotNullExpressionValue(animator, StringDecoder.decode(""));
                    onEnd.invoke(animator);
                }
                return Unit.INSTANCE;
            }
        }, null, null, 13, null));
        // Runs after the listeners are added and before start, so a caller can change settings or
        // keep a reference, as HeartAnimator does to track its loop.
        if (configAnimator != null) {
            Intrinsics.checkNotNullExpressionValue(animator, StringDecoder.decode(""));
            configAnimator.invoke(animator);
        }
        animator.start();
    }

    // Default-argument overload: every bit set in n replaces the matching argument with its default.
    public static void animateFloat(AnimatorUtils receiver, long duration, Interpolator interpolator, Function1 configAnimator, Function1 onEnd, Function1 onUpdate, float[] values, int n, Object object) {
        // For example n = 3 gives a 700 ms duration and no interpolator, keeping the given
        // callbacks and values.
        if ((n & 1) != 0) {
            duration = 700L;
        }
        if ((n & 2) != 0) {
            interpolator = null;
        }
        if ((n & 4) != 0) {
            configAnimator = null;
        }
        if ((n & 8) != 0) {
            onEnd = null;
        }
        if ((n & 0x10) != 0) {
            onUpdate = null;
        }
        receiver.animateFloat(duration, interpolator, configAnimator, onEnd, onUpdate, values);
    }
}
