/*
 * Shows the first privacy-agreement prompt as a full-width, centered, non-cancelable dialog and
 * reports the user's choice to a Boolean callback: true for agree, false for reject. onCreate
 * first sizes the window and then calls initViews. initViews wires the two buttons and builds the
 * content text, in which two fixed character ranges are coloured, bolded and made clickable
 * through PrivacyPolicySpan and UserAgreementSpan. Each button dismisses the dialog before
 * invoking the callback, so the callback runs once the dialog is closed.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import app.module.base.splash.ColorIds;
import app.splash.LayoutIds;
import app.splash.StringIds;
import app.splash.ViewIds;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

@SuppressLint({"InflateParams"})
public final class PrivacyAgreementDialog extends SizedDialog {
    public TextView rejectButton;
    public TextView agreeButton;
    public final Function1<Boolean, Unit> callback;

    public PrivacyAgreementDialog(Context context, Function1<? super Boolean, Unit> callback) {
        // inflate with a non-null root attaches the layout to the new FrameLayout and returns that
        // FrameLayout, so SizedDialog receives the wrapper, not the layout's own root view.
        super(context, LayoutInflater.from(context).inflate(LayoutIds.dialog_privacy_agreement, new FrameLayout(context)), -1, 0, 0, 24, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    public final void initViews() {
        // The buttons are null-checked, so a layout without tv_agree or tv_reject simply leaves
        // that choice without a handler.
        this.agreeButton = (TextView) findViewById(ViewIds.tv_agree);
        this.rejectButton = (TextView) findViewById(ViewIds.tv_reject);
        TextView textView = this.agreeButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PrivacyAgreementDialog.onAgreeClick(PrivacyAgreementDialog.this, view);
                }
            });
        }
        TextView textView2 = this.rejectButton;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PrivacyAgreementDialog.onRejectClick(PrivacyAgreementDialog.this, view);
                }
            });
        }
        TextView textView3 = (TextView) findViewById(ViewIds.tv_content);
        String string = getContext().getString(StringIds.privacy_agreement_content);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…rivacy_agreement_content)");
        SpannableString spannableString = new SpannableString(string);
        // End offsets are exclusive, so 130–136 covers six characters and 137–145 covers eight
        // characters of privacy_agreement_content. Rewording or translating that string needs
        // these numbers changed, and a string shorter than 145 characters makes setSpan throw
        // IndexOutOfBoundsException. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorIds.splash_color_emphasis)), 137, 145, 33);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorIds.splash_color_emphasis)), 130, 136, 33);
        // Style 1 is Typeface.BOLD.
        spannableString.setSpan(new StyleSpan(1), 137, 145, 33);
        spannableString.setSpan(new StyleSpan(1), 130, 136, 33);
        spannableString.setSpan(new UserAgreementSpan(this), 137, 145, 33);
        spannableString.setSpan(new PrivacyPolicySpan(this), 130, 136, 33);
        textView3.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would draw but never receive taps.
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static final void onAgreeClick(PrivacyAgreementDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        dialog.callback.invoke(true);
    }

    public static final void onRejectClick(PrivacyAgreementDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        dialog.callback.invoke(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor view's padding lets the MATCH_PARENT width below reach the window
            // edges instead of keeping the decor's own inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window gets full width, wrap-content height and Gravity.CENTER. Its
            // background is transparent, so only the layout's own background shows.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
        // Back presses and outside taps are ignored, so the two buttons are the only user action
        // that closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
