package app.walk.ui.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cdandroid.cqaccts.R;

/**
 * A guide popup below its anchor, with an action button and a "got it" button. A click hands the clicked button to
 * onButtonClick (the other argument null); the handler decides whether to dismiss. Closing without either button runs
 * onDismiss.
 */
public final class GuidePopup {
    /** Gets the action button or the "got it" button, whichever was clicked. */
    public interface OnButtonClick {
        void onClick(View actionView, View knowView);
    }

    public final PopupBuilder builder;
    public PopupWindow window;
    public OnButtonClick onButtonClick;
    public Runnable onDismiss;
    public boolean buttonClicked;

    GuidePopup(PopupBuilder builder) {
        this.builder = builder;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    /** Shows after the builder's delay, if the anchor is still on screen in a running activity. */
    public void showIn(Activity activity) {
        View anchor = builder.anchor;
        anchor.postDelayed(() -> {
            if (activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            View content = LayoutInflater.from(activity).inflate(R.layout.popup_wallet_guide, null);
            content.findViewById(R.id.guide_action).setOnClickListener(v -> click(v, null));
            content.findViewById(R.id.guide_know).setOnClickListener(v -> click(null, v));
            window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, builder.cancelable);
            window.setOutsideTouchable(builder.cancelable);
            window.setOnDismissListener(this::onClosed);
            float density = activity.getResources().getDisplayMetrics().density;
            window.showAsDropDown(anchor, 0, (int) (builder.margin * density));
            if (builder.listener != null) {
                builder.listener.onShow();
            }
        }, builder.delay);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    void click(View actionView, View knowView) {
        buttonClicked = true;
        if (onButtonClick != null) {
            onButtonClick.onClick(actionView, knowView);
        }
    }

    void onClosed() {
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
        if (builder.closeListener != null) {
            builder.closeListener.run();
        }
        if (!buttonClicked && onDismiss != null) {
            onDismiss.run();
        }
    }
}
