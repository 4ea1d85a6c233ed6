package app.base.common.widget.guide;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.analytics2.AppUtils;

/** Layout of the views inside a guide overlay. */
public final class OverlayLayouts {
    /** Size (px or match/wrap), margins (dp) and gravity of one view of the overlay. */
    public static final class LayoutSpec {
        public final int width;
        public final int height;
        public int setMarginLeft;
        public int setMarginTop;
        public int setGravity = Gravity.NO_GRAVITY;
        public int setVerticalGravity = Gravity.NO_GRAVITY;

        public LayoutSpec(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void applyTo(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = AppUtils.dpToPx(setMarginLeft);
                ((ViewGroup.MarginLayoutParams) params).topMargin = AppUtils.dpToPx(setMarginTop);
            }
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = setGravity | setVerticalGravity;
            }
            view.setLayoutParams(params);
        }
    }
}
