package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class AnimatedProgressBar extends ProgressBar {
    public ValueAnimator animator;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        new LinkedHashMap();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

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
        try {
            ValueAnimator valueAnimator4 = this.animator;
            if (valueAnimator4 != null) {
                valueAnimator4.start();
            }
        } catch (Exception ignored) {
        }
    }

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
