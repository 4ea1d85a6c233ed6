/*
 * Animates this progress bar up to 100 with a ValueAnimator, pushing each frame's integer value
 * into setProgress, animated on API 24 and later. animateProgress takes a caller-chosen duration,
 * cancels any animator already held, records each value in progress, and lets
 * ProgressAnimationListener track animationState and run the end callback. startAnimation runs a
 * fixed ten-second animation through updateProgress and hands its end callback to
 * AnimationEndListener. Both methods store their animator in the shared animator field, so the
 * most recent call owns it.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class AnimatedProgressBar extends ProgressBar {
    /**
     * Last value written by onAnimationUpdate; the startAnimation path never updates it.
     */
    public int progress;
    /**
     * Replaced on every animateProgress or startAnimation call; null until the first one.
     */
    public ValueAnimator animator;
    // 1 while the animation runs, 0 once it has ended
    public int animationState;

    /**
     * Goes through the default-argument constructor with mask 4: (4 & 2) is 0, so attributeSet is
     * kept, and (4 & 4) is non-zero, so defStyleAttr becomes 0.
     */
    public AnimatedProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    public AnimatedProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        new LinkedHashMap();
    }

    /**
     * Bit 2 of i2 swaps attributeSet for null and bit 4 swaps i for 0; any other bits are ignored.
     */
    public AnimatedProgressBar(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * j is the duration in milliseconds; the bar always animates up to 100, whatever value it
     * currently shows.
     */
    public final void animateProgress(long j, Function0<Unit> onEnd) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling a started animator also fires its end listeners, so the earlier call's
            // onEnd runs and animationState drops to 0 before the new animation starts.
            valueAnimator.cancel();
        }
        // With a single value, 100 is taken as the end value of the animation.
        ValueAnimator ofInt = ValueAnimator.ofInt(100);
        this.animator = ofInt;
        if (ofInt != null) {
            ofInt.setDuration(j);
        }
        ValueAnimator valueAnimator2 = this.animator;
        if (valueAnimator2 != null) {
            valueAnimator2.addUpdateListener(progressBar -> onAnimationUpdate(this, progressBar));
        }
        ValueAnimator valueAnimator3 = this.animator;
        if (valueAnimator3 != null) {
            valueAnimator3.addListener(new ProgressAnimationListener(onEnd, this));
        }
        ValueAnimator valueAnimator4 = this.animator;
        if (valueAnimator4 != null) {
            valueAnimator4.start();
        }
    }

    /**
     * getAnimatedValue is unboxed straight to int, so a null value would throw here; the value is
     * also stored in progress for later reads.
     */
    public static final void onAnimationUpdate(AnimatedProgressBar progressBar, ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(value, true);
        } else {
            progressBar.setProgress(value);
        }
        progressBar.progress = value;
    }

    /**
     * Unlike animateProgress, this does not cancel an animator already held; the field is simply
     * overwritten with the new one.
     */
    public final void startAnimation(Function0<Unit> onEnd) {
        this.animator = ValueAnimator.ofInt(100);
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(10000L);
        }
        ValueAnimator valueAnimator2 = this.animator;
        if (valueAnimator2 != null) {
            valueAnimator2.addUpdateListener(animation -> updateProgress(this, animation));
        }
        ValueAnimator valueAnimator3 = this.animator;
        if (valueAnimator3 != null) {
            valueAnimator3.addListener(new AnimationEndListener(onEnd));
        }
        // Any exception from start is swallowed, in which case the onEnd passed here may never be
        // invoked.
        try {
            ValueAnimator valueAnimator4 = this.animator;
            if (valueAnimator4 != null) {
                valueAnimator4.start();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same frame handling as onAnimationUpdate, except that progress is not recorded and a null
     * animated value raises NullPointerException explicitly.
     */
    public static final void updateProgress(AnimatedProgressBar bar, ValueAnimator progress) {
        Intrinsics.checkNotNullParameter(bar, StringDecoder.decode(""));
        Object animatedValue = progress.getAnimatedValue();
        if (animatedValue != null) {
            int intValue = ((Integer) animatedValue).intValue();
            if (Build.VERSION.SDK_INT >= 24) {
                bar.setProgress(intValue, true);
            } else {
                bar.setProgress(intValue);
            }
        } else {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
