package app.core.ads.view.display.metrics;

import android.app.Activity;
import android.graphics.Rect;

/** Sizes of the screen's system parts. */
public final class ScreenMetrics {
    public static final ScreenMetrics instance = new ScreenMetrics();

    /** The status bar's height in pixels: the top of the window's visible frame, else the system's dimension. */
    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) return frame.top;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
