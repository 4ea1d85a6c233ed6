package app.base.common.widget.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A guide shown over the activity's content beside an anchor view: display mode 1 puts it left of
 * the anchor, 2 above, 3 right, 4 below; then the offsets move it. Its views get their layout specs
 * and animations, and tapping a view with a close behavior closes the guide and runs the behavior.
 */
public abstract class OverlayBase {
    public View overlayView;

    public abstract int getAnchorViewId();

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    public abstract int getAnchorX();

    public abstract View createView(LayoutInflater inflater);

    public abstract Map<Integer, OverlayLayouts.LayoutSpec> getLayoutSpecs();

    public abstract Map<Integer, TranslateAnimation> getAnimations();

    public abstract Map<Integer, GuideActions.Action> getCloseBehaviors();

    public abstract int getDisplayMode();

    public final boolean show(Activity activity) {
        View anchor = activity.findViewById(getAnchorViewId());
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (anchor == null || content == null || overlayView != null) {
            return false;
        }
        View view = createView(LayoutInflater.from(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(view, params);
        for (Map.Entry<Integer, OverlayLayouts.LayoutSpec> spec : getLayoutSpecs().entrySet()) {
            View child = view.findViewById(spec.getKey());
            if (child != null) spec.getValue().applyTo(child);
        }
        for (Map.Entry<Integer, GuideActions.Action> close : getCloseBehaviors().entrySet()) {
            View child = view.findViewById(close.getKey());
            GuideActions.Action action = close.getValue();
            if (child != null) child.setOnClickListener(v -> {
                dismiss();
                action.invoke();
            });
        }
        view.measure(0, 0);
        int[] at = new int[2];
        int[] origin = new int[2];
        anchor.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        int x = at[0] - origin[0] + getAnchorX();
        int y = at[1] - origin[1];
        switch (getDisplayMode()) {
            case 1: x -= view.getMeasuredWidth(); break;
            case 2: y -= view.getMeasuredHeight(); break;
            case 3: x += anchor.getWidth(); break;
            case 4: y += anchor.getHeight(); break;
            default: break;
        }
        params.leftMargin = x + getOffsetX();
        params.topMargin = y + getOffsetY();
        view.setLayoutParams(params);
        for (Map.Entry<Integer, TranslateAnimation> animation : getAnimations().entrySet()) {
            View child = view.findViewById(animation.getKey());
            if (child != null) child.startAnimation(animation.getValue());
        }
        overlayView = view;
        return true;
    }

    public final void dismiss() {
        View view = overlayView;
        overlayView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
