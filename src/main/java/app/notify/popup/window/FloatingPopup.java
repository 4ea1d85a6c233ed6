/*
 * Shows a notification's RemoteViews as a floating popup at the top of the screen, using BasePopup
 * for the window. A touch listener on the container tells a tap from a drag by the system touch
 * slop. A tap sends the notification's content intent and dismisses the popup. An upward drag past
 * half the view's height dismisses it, and a shorter drag springs back. release detaches without
 * notifying anyone and drops the held references.
 */
package app.notify.popup.window;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

/**
 * The heads-up fallback: the notification's view floating at the top of the screen. A tap opens the notification's
 * content intent and dismisses it; dragging reports to the listener and moves it, an upward swipe dismisses it.
 */
public class FloatingPopup extends BasePopup {

    public interface StateDraggingListener {
        void onStateDragging();
    }

    public RemoteViews remoteViews;
    public Notification notification;
    public StateDraggingListener draggingListener;

    public FloatingPopup(Context context, RemoteViews remoteViews, Notification notification) {
        super(context);
        this.remoteViews = remoteViews;
        this.notification = notification;
    }

    public void setStateDraggingListener(StateDraggingListener listener) {
        this.draggingListener = listener;
    }

    @Override
    public View createView() {
        final FrameLayout container = new FrameLayout(context);
        if (remoteViews != null) {
            // apply inflates the RemoteViews into a real view; with no RemoteViews the container
            // stays empty.
            container.addView(remoteViews.apply(context, container));
        }
        // Moves smaller than the touch slop count as a tap, so a small jitter still opens the
        // notification.
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        container.setOnTouchListener(new View.OnTouchListener() {
            float downY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the container itself moves while
                        // being dragged.
                        downY = event.getRawY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getRawY() - downY;
                        // Once the slop is passed the gesture stays a drag until the next
                        // ACTION_DOWN, even if the finger returns near its start.
                        if (Math.abs(dy) > slop) {
                            dragging = true;
                            // Math.min(0, dy) lets the popup follow upward moves only; a downward
                            // drag leaves it in place but still counts as a drag, so release will
                            // not open it.
                            container.setTranslationY(Math.min(0, dy));
                            if (draggingListener != null) {
                                draggingListener.onStateDragging();
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            open();
                        } else if (-container.getTranslationY() > container.getHeight() / 2f) {
                            dismiss();
                        } else {
                            container.setTranslationY(0);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        return container;
    }

    public final void open() {
        // A CanceledException from send is ignored, and the popup is dismissed whether or not an
        // intent was sent.
        PendingIntent intent = notification == null ? null : notification.contentIntent;
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
        dismiss();
    }

    /**
     * detach, not dismiss, so the DismissListener is not called. After release, a later show would
     * build an empty container because remoteViews is null.
     */
    public void release() {
        detach();
        view = null;
        remoteViews = null;
        notification = null;
        draggingListener = null;
        dismissListener = null;
    }
}
