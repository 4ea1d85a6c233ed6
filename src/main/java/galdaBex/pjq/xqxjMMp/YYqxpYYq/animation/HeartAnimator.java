/*
 * Pulses a view's scale in a repeating loop: playHeartAnimLoop animates a float sequence through
 * AnimatorUtils, applies each value to both scaleX and scaleY, and restarts the same animator 300
 * ms after each cycle ends. A shared map from view to its looping animator keeps a second loop
 * from starting on the same view and also serves as the stop signal. stopHeartAnimLoop only
 * removes the entry, so the current cycle runs to its end, where the end callback finds no match
 * and does not restart.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HeartAnimator {

    /**
     * Static, so all loops share it; an entry exists from when a loop's animator is configured
     * until stopHeartAnimLoop removes it.
     */
    public static final ConcurrentHashMap<View, Animator> playingAnimators = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap getAnimators() {
        return playingAnimators;
    }

    public static final void stopHeartAnimLoop(final View view) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        if (getAnimators().containsKey(view)) {
            getAnimators().remove(view);
        }
    }

    public static final void playHeartAnimLoop(final View view, long duration, float... values) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(values, StringDecoder.decode(""));
        // A view that already has a registered animator keeps its existing loop, and the new
        // duration and values are ignored.
        if (getAnimators().get(view) != null) {
            return;
        }
        AnimatorUtils.INSTANCE.animateFloat(duration, null, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object animator) {
                invoke((ValueAnimator) animator);
                return Unit.INSTANCE;
            }

            public final void invoke(ValueAnimator valueAnimator) {
                Intrinsics.checkNotNullParameter(valueAnimator, StringDecoder.decode(""));
                // Registered inside the configuration callback, which runs before start, so the
                // end check sees this animator from the first cycle on.
                HeartAnimator.getAnimators().put(view, valueAnimator);
            }
        }, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object animator) {
                invoke((ValueAnimator) animator);
                return Unit.INSTANCE;
            }

            public final void invoke(ValueAnimator animator) {
                Intrinsics.checkNotNullParameter(animator, StringDecoder.decode(""));
                // Stopped, or started again with a new animator: this one ends here
                if (HeartAnimator.getAnimators().get(view) != animator) {
                    return;
                }
                HandlerUtilsKt.runDelayed(300L, new Function0<Unit>() {
                    @Override // kotlin.jvm.functions.Function0
                    public Unit invoke() {
                        // Restarts the same instance, so the map entry still matches it at the
                        // next end.
                        animator.start();
                        return Unit.INSTANCE;
                    }
                });
            }
        }, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object value) {
                invoke(((Number) value).floatValue());
                return Unit.INSTANCE;
            }

            public final void invoke(float scale) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }, Arrays.copyOf(values, values.length));
    }

    // Default-argument overload: every bit set in n replaces the matching argument with its default.
    public static void playHeartAnimLoop(View view, long duration, float[] values, int n, Object object) {
        // Bit 1 defaults the duration to 1000 ms and bit 2 the values to a nine-point pulse;
        // ValueAnimator spaces the values evenly, so each of the eight steps takes 125 ms, dipping
        // to 0.8 and rising to 1.2 before returning to 1.0.
        if ((n & 1) != 0) {
            duration = 1000L;
        }
        if ((n & 2) != 0) {
            values = new float[]{1.0f, 0.9f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.1f, 1.0f};
        }
        HeartAnimator.playHeartAnimLoop(view, duration, values);
    }
}
