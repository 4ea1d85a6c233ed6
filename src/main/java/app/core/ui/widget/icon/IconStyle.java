/*
 * Overlays one inflated icon on the activity's content frame and positions it from a target view's
 * on-screen location plus the subclass's offsets. The icon's child views are animated with the
 * subclass's translate animations until a repeat count is reached. show places the icon, records
 * it in iconView and attaches a counting listener to each animation. That listener posts dismiss,
 * which clears iconView and detaches the icon. Because iconView is shared state, show must not be
 * called again until dismiss has run.
 */
package app.core.ui.widget.icon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Map;

import app.analytics2.AppUtils;

/**
 * An animated icon over the activity's content at the top-left of a target view (moved by the start
 * margin and top offset), sized getIconSize() dp. Its animations stop after getRepeatTimes() rounds,
 * and the icon goes.
 */
public abstract class IconStyle {
    public View iconView;

    public abstract int getStartMargin();

    public abstract int getTopOffset();

    public abstract int getTargetId();

    public abstract Map<Integer, TranslateAnimation> getAnimations();

    public abstract int getRepeatTimes();

    public abstract int getIconSize();

    public abstract View createView(LayoutInflater layoutInflater);

    public final boolean show(Activity activity) {
        View target = activity.findViewById(getTargetId());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Nothing is shown without both views, and a second show on an instance whose icon is
        // still up returns false instead of stacking icons.
        if (target == null || content == null || iconView != null) {
            return false;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        // Both positions are in window coordinates, so their difference is the target's offset
        // inside the content frame, which is what the frame's margins measure.
        target.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        int size = AppUtils.dpToPx(getIconSize());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The start margin is converted from dp, but the top offset is added as raw pixels.
        params.leftMargin = at[0] - origin[0] + AppUtils.dpToPx(getStartMargin());
        params.topMargin = at[1] - origin[1] + getTopOffset();
        View view = createView(LayoutInflater.from(activity));
        content.addView(view, params);
        iconView = view;
        for (Map.Entry<Integer, TranslateAnimation> entry : getAnimations().entrySet()) {
            View child = view.findViewById(entry.getKey());
            // An animation whose key names no view in the inflated icon is skipped.
            if (child == null) continue;
            entry.getValue().setAnimationListener(new Animation.AnimationListener() {
                // Counts repeat callbacks for this one animation; each animation in the map has
                // its own counter.
                int legs;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // one round is there and back
                    if (++legs >= getRepeatTimes() * 2) {
                        // With getRepeatTimes() of 3, dismiss runs on the 6th repeat. It is posted
                        // instead of called directly, so the view is not removed from inside its
                        // own animation callback.
                        child.post(IconStyle.this::dismiss);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            child.startAnimation(entry.getValue());
        }
        return true;
    }

    public final void dismiss() {
        View view = iconView;
        // Cleared before removal, so a second dismiss does nothing and show can run again.
        iconView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            view.clearAnimation();
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
