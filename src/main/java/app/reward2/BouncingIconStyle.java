/*
 * Sets up an icon style whose one animated icon moves back and forth without end, placed against
 * an anchor view with a small vertical offset. The constructor builds the single translation
 * animation and stores it in an immutable map keyed by the icon's view id. The getters give the
 * IconStyle base fixed geometry and that map. createView inflates the icon layout without
 * attaching it to a parent.
 */
package app.reward2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.Map;

import app.analytics2.AppUtils;
import app.core.ui.res.LayoutIds;
import app.core.ui.res.ViewIds;
import app.core.ui.widget.icon.IconStyle;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class BouncingIconStyle extends IconStyle {
    public final Map<Integer, TranslateAnimation> animations;

    public BouncingIconStyle() {
        Pair[] pairs = new Pair[1];
        Integer iconId = ViewIds.animatedIcon;
        // endless up-and-down bounce of the icon
        TranslateAnimation animation = new TranslateAnimation(0, -(float) AppUtils.dpToPx(10), 0, AppUtils.dpToPx(0), 0,
                -(float) AppUtils.dpToPx(10), 0, AppUtils.dpToPx(0));
        // Type 0 is Animation.ABSOLUTE, so both axes move in pixels from minus 10 dp back to 0.
        // Each leg takes 500 ms.
        animation.setDuration(500L);
        // A repeat count of -1 is Animation.INFINITE.
        animation.setRepeatCount(-1);
        // Mode 2 is Animation.REVERSE, so each repeat plays backwards and the motion swings
        // smoothly instead of jumping back to the start.
        animation.setRepeatMode(2);
        pairs[0] = TuplesKt.to(iconId, animation);
        animations = MapsKt.mapOf(pairs);
    }

    @Override
    public int getStartMargin() {
        return 0;
    }

    @Override
    public int getTopOffset() {
        // The dp value is converted to pixels here, so the negative offset scales with screen
        // density.
        return AppUtils.dpToPx(-6);
    }

    @Override
    public int getTargetId() {
        return ViewIds.iconAnchor;
    }

    @Override
    public Map<Integer, TranslateAnimation> getAnimations() {
        return this.animations;
    }

    @Override
    public int getRepeatTimes() {
        return 4;
    }

    @Override
    public int getIconSize() {
        return 32;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.viewBouncingIcon, null);
    }
}
