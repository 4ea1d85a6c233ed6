/*
 * Base dialog that shows a given view in a title-less window sized by width and height, but only
 * while its context is a live Activity. The constructor installs the view at once. Each show
 * applies a transparent background, a 0.7 dim and the stored size. dismiss acts only when the
 * dialog is showing and swallows any exception.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 指定大小显示的Dialog
 */
public class SizedDialog extends Dialog {
    public final Context context;
    public final View contentView;
    public int width;
    public int height;

    public SizedDialog(Context context, View contentView, int width, int height, int style) {
        super(context, style);
        this.context = context;
        this.contentView = contentView;
        this.width = width;
        this.height = height;

        initWindow();
    }

    public SizedDialog(Context context, View contentView, int width, int height, int style, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8 and 0x10 of mask default width and height to -2 (wrap content) and style to 0.
        this(context, contentView, (mask & 4) != 0 ? -2 : width, (mask & 8) != 0 ? -2 : height, (mask & 0x10) != 0 ? 0 : style);
    }

    @Override
    public void dismiss() {
        try {
            if(isShowing()) {
                super.dismiss();
            }
        } catch(Exception ex) {
            // 忽略关闭时的异常
        }
    }

    public final void initWindow() {
        // Android requires the feature request before setContentView, so these two lines must keep
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @Override
    public void show() {
        // 检查状态
        Context context = this.context;
        Activity act = (context instanceof Activity) ? (Activity) context : null;
        // A non-Activity context, or a finishing or destroyed Activity, makes show a silent no-op.
        if(act == null) {
            return;
        }
        if(!act.isFinishing() && !act.isDestroyed()) {
            if(isShowing()) {
                dismiss();
            }
            Window window = getWindow();
            if(window == null) {
                return;
            }
            // 设置背景
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // 设置遮罩背景深度
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
            params.width = this.width;
            params.height = this.height;
            window.setAttributes(params);

            super.show();
        }
    }

}
