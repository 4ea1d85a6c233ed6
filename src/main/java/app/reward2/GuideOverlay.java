/*
 * Describes a guide overlay for the base overlay framework: it anchors to the guide anchor view
 * with fixed offsets, inflates the home guide layout, and gives the framework three maps keyed by
 * resource id. The maps supply a looping arrow animation, a layout spec for the close element, and
 * a close action that logs an analytics event and then runs the optional onCloseCallback. All
 * three maps are built once in the constructor, and the getters return them unchanged.
 */
package app.reward2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.Map;

import app.analytics2.AnalyticsKt;
import app.analytics2.AppUtils;
import app.base.common.res.LayoutIds;
import app.base.common.res.ViewIds;
import app.base.common.widget.guide.GuideActions;
import app.base.common.widget.guide.OverlayBase;
import app.base.common.widget.guide.OverlayLayouts;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Guide overlay anchored to a home view, with a looping arrow animation and a close action.
 */
public final class GuideOverlay extends OverlayBase {

    public final Map<Integer, OverlayLayouts.LayoutSpec> layoutParams;
    public final Map<Integer, TranslateAnimation> animations;
    /**
     * Set by the owner after construction; if it stays null, closing only logs the event.
     */
    public Function0<Unit> onCloseCallback;
    public final Map<Integer, GuideActions.Action> closeBehaviors;

    public GuideOverlay() {
        // The arrow moves from 10 dp up and left of its place back to its place; with a 500 ms
        // duration, infinite repeats and REVERSE mode, it bobs back and forth until the animation
        // is cleared.
        TranslateAnimation arrowAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, -(float) AppUtils.dpToPx(10),
                TranslateAnimation.ABSOLUTE, AppUtils.dpToPx(0),
                TranslateAnimation.ABSOLUTE, -(float) AppUtils.dpToPx(10),
                TranslateAnimation.ABSOLUTE, AppUtils.dpToPx(0));
        arrowAnimation.setDuration(500L);
        arrowAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        arrowAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        animations = MapsKt.mapOf(new Pair[]{TuplesKt.to(ViewIds.guide_arrow, arrowAnimation)});
        // The action captures this overlay, so it reads onCloseCallback at click time and picks up
        // a callback set after construction.
        closeBehaviors = MapsKt.mapOf(new Pair[]{TuplesKt.to(Integer.valueOf(LayoutIds.guide_close),
                (GuideActions.Action) () -> onCloseButtonClick(this))});
        OverlayLayouts.LayoutSpec closeSpec = new OverlayLayouts.LayoutSpec(-2, -2);
        closeSpec.setMarginLeft = 0;
        closeSpec.setMarginTop = -40;
        closeSpec.setGravity = 3;
        closeSpec.setVerticalGravity = 16;
        layoutParams = MapsKt.mapOf(new Pair[]{TuplesKt.to(LayoutIds.guide_close, closeSpec)});
    }

    @Override
    public int getAnchorViewId() {
        return ViewIds.guide_anchor;
    }

    @Override
    public int getOffsetX() {
        // The X offset goes through dpToPx, while getOffsetY returns a raw 32 with no conversion.
        return AppUtils.dpToPx(-6);
    }

    @Override
    public int getOffsetY() {
        return 32;
    }

    @Override
    public int getAnchorX() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.layout_home_guide, null);
    }

    public static final void onCloseButtonClick(GuideOverlay guide) {
        Intrinsics.checkNotNullParameter(guide, "this$0");
        AnalyticsKt.logDetailedEvent("home_guide1_close_show",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                131070, null);
        // Read into a local so the null check and the call use the same value.
        Function0<Unit> closeCallback = guide.onCloseCallback;
        if (closeCallback != null) {
            closeCallback.invoke();
        }

    }

    @Override
    public Map<Integer, OverlayLayouts.LayoutSpec> getLayoutSpecs() {
        return this.layoutParams;
    }

    @Override
    public Map<Integer, TranslateAnimation> getAnimations() {
        return this.animations;
    }

    @Override
    public Map<Integer, GuideActions.Action> getCloseBehaviors() {
        return this.closeBehaviors;
    }

    @Override
    public int getDisplayMode() {
        return 4;
    }
}
