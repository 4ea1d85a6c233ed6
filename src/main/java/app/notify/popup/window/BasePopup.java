/*
 * Base for an overlay window added straight to the WindowManager, and kept apart from any
 * activity. Subclasses supply the view through createView, which show calls again on every show.
 * Whether it is showing is read from whether the view has a parent. dismiss and detach both remove
 * the window, but only dismiss notifies the DismissListener.
 */
package app.notify.popup.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in a window of its own on top of the screen, until it is dismissed (which the listener hears) or
 * detached (which it doesn't).
 */
public abstract class BasePopup {

    public interface DismissListener {
        void onDismiss();
    }

    public final Context context;
    public final WindowManager windowManager;
    public View view;
    public DismissListener dismissListener;

    public BasePopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract View createView();

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        // After detach the view field stays set but loses its parent, so this turns false without
        // view being cleared.
        return view != null && view.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // A new view is built on each show, so state held in the previous view is not carried
        // over.
        view = createView();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
    }

    public void detach() {
        if (isShowing()) {
            windowManager.removeViewImmediate(view);
        }
    }

    public void dismiss() {
        // The state is read before detach clears it, so the listener fires only when a window was
        // really removed and a second dismiss stays silent.
        boolean wasShowing = isShowing();
        detach();
        if (wasShowing && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
