package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A native ad the SDK draws itself (express): its view goes in once rendered (ExpressAdListener). */
public final class ExpressNativeView extends NativeAdCloseView {
    public ExpressNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpressView(View expressView) {
        if (expressView == null) return;
        if (expressView.getParent() instanceof ViewGroup) ((ViewGroup) expressView.getParent()).removeView(expressView);
        removeAllViews();
        addView(expressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addCloseButton();
    }
}
