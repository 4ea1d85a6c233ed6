/*
 * Makes the privacy-policy words in RetainPrivacyDialog clickable. A tap fetches HostBridge from
 * ModuleLocator and launches it with the tapped view's context, the splash_privacy_agreement text
 * and hostBridge.getId(). The dialog supplies only the context used to read that string and the
 * theme colour.
 */
package app.privacy;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.module.base.splash.ColorIds;
import app.splash.StringIds;
import app.module.core.ModuleLocator;
import app.module.host.HostBridge;
import kotlin.jvm.internal.Intrinsics;

public final class RetainPrivacyPolicySpan extends ClickableSpan {
    public final RetainPrivacyDialog dialog;

    public RetainPrivacyPolicySpan(RetainPrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        HostBridge hostBridge = ModuleLocator.instance.get(HostBridge.class);
        Context context = widget.getContext();
        String string = this.dialog.getContext().getString(StringIds.splash_privacy_agreement);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…splash_privacy_agreement)");
        hostBridge.launch(context, string, hostBridge.getId());
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(ContextCompat.getColor(this.dialog.getContext(), ColorIds.splash_color_theme));
    }
}
