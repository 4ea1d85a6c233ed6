/*
 * Shows a non-cancelable text message from the dialog_text layout and runs an optional callback
 * whenever dismiss is called. It reuses SizedDialog for sizing, with the same full-width,
 * wrap-height defaults as AutoDismissDialog, but has no timer.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 简单的信息Dialog
 */
public final class TextDialog extends SizedDialog {
    public final Function0<Unit> dismissCallback;
    public String message;

    public TextDialog(Context context, String text, Function0<Unit> dismissCallback) {
        super(context, createView(context), -1, 0, 0, 24, null);
        this.message = text;
        this.dismissCallback = dismissCallback;
    }

    public TextDialog(Context context, String text, Function0 dismissCallback, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : dismissCallback);
    }

    private static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, new FrameLayout(context));
        return view;
    }

    public final void bindMessage() {
        if(!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.tv_message)).setText(message);
        }
    }

    @Override
    public void dismiss() {
        // The callback runs after every dismiss call, even when SizedDialog skipped closing
        // because the dialog was not showing.
        super.dismiss();
        if(dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close it, which overrides the outside-touch
        // default set in initWindow; only dismiss closes it.
        setCancelable(false);

        bindMessage();
    }

    @Override
    public void show() {
        // Skipping when already showing avoids SizedDialog's dismiss-and-reshow path, which here
        // would also fire the callback through the overridden dismiss.
        if(!isShowing()) {
            super.show();
        }
    }
}
