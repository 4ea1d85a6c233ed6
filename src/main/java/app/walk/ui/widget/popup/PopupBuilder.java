package app.walk.ui.widget.popup;

import android.view.View;

/** Collects a guide popup's settings: the view it points at, its delay and margin (dp), and its listeners. */
public final class PopupBuilder {
    /** Hears the popup appear and go. */
    public interface Listener {
        void onDismiss();

        void onShow();
    }

    View anchor;
    long delay;
    int margin;
    boolean cancelable = true;
    Listener listener;
    Runnable closeListener;

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /** Cancelable: a touch outside closes it. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Runs each time the popup closes, after the listener's onDismiss. */
    public void setCloseListener(Runnable closeListener) {
        this.closeListener = closeListener;
    }

    public GuidePopup build() {
        return new GuidePopup(this);
    }
}
