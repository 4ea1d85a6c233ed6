package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import com.weldeza.stepcount.tools.HandlerUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * 自动消失的Dialog
 */
public final class AutoDismissDialog extends SizedDialog implements DialogInterface.OnDismissListener {
    public String message;
    public final Function0<Unit> dismissCallback;
    public final Function0<Unit> autoDismissTask;

    public AutoDismissDialog(Context context, String text, Function0<Unit> dismissCallback) {
        super(context, createView(context), -1, 0, 0, 24, null);
        this.message = text;
        this.dismissCallback = dismissCallback;
        autoDismissTask = new DismissTask();
    }

    public AutoDismissDialog(Context context, String text, Function0 dismissCallback, int mask, DefaultConstructorMarker marker) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(this);

        bindMessage();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        HandlerUtilsKt.cancelFind(autoDismissTask);
        if(dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    @Override
    public void show() {
        if(!isShowing()) {
            super.show();
            // 五秒后自动关闭
            HandlerUtilsKt.runDelayed(5000L, autoDismissTask);
        }
    }

    final class DismissTask extends Lambda implements Function0<Unit> {

        DismissTask() {
            super(0);
        }

        @Override
        public Unit invoke() {
            dismissIfShowing();
            return Unit.INSTANCE;
        }

        private void dismissIfShowing() {
            if(isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * 静态声明
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
    }
}
