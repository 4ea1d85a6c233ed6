/*
 * Shows a dialog with a title, a pulsing action text and a close image, and fills an ad container
 * through the AdSlot module from ModuleRegistry. Tapping the action passes the dialog to
 * earnCoinsCallback without closing it. Tapping close invokes onCloseCallback and then dismisses.
 * dismiss stops the pulse on the action text and calls AdSlot.onAdShown, whatever started the
 * dismissal.
 */
package app.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleRegistry;
import app.ui.style.resources.ResourceIdsGroupA;
import app.ui.style.resources.ResourceIdsGroupB;
import app.ui.style.resources.ResourceIdsGroupE;

import galdaBex.pjq.xqxjMMp.YYqxpYYq.animation.HeartAnimator;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

public final class EarnCoinsDialog extends SizedDialog {
   /**
    * Invoked only from onCloseClick, with no null check, so a non-null function is needed.
    */
   public final Function0<Unit> onCloseCallback;
   /**
    * Stored as Function1<Dialog, Unit> after an unchecked cast from ? super Dialog, and only ever
    * invoked with this dialog.
    */
   public final Function1<Dialog, Unit> earnCoinsCallback;

   /**
    * Leaves the dialog open; the callback gets the dialog and can dismiss it.
    */
   public static final void onEarnClick(EarnCoinsDialog dialog, View view) {
      dialog.earnCoinsCallback.invoke(dialog);
   }

   public static final void onCloseClick(EarnCoinsDialog dialog, View view) {
      dialog.onCloseCallback.invoke();
      dialog.dismiss();
   }

   @SuppressWarnings("unchecked")
   public EarnCoinsDialog(Context context, Function0<Unit> onClose, Function1<? super Dialog, Unit> earnCoins) {
      super(context, inflateContent(context), -1, 0, 0, 24, null);
      this.onCloseCallback = onClose;
      this.earnCoinsCallback = (Function1<Dialog, Unit>)earnCoins;
   }

   private static View inflateContent(Context context) {
      View view = LayoutInflater.from(context).inflate(ResourceIdsGroupE.earnCoinsDialog, new FrameLayout(context));
      return view;
   }

   @Override
   public void dismiss() {
      super.dismiss();
      // The view is looked up again instead of kept in a field, and null-checked in case onCreate
      // has not run.
      TextView earnText = (TextView)this.findViewById(ResourceIdsGroupB.earnCoinsActionText);
      if (earnText != null) {
         HeartAnimator.stopHeartAnimLoop(earnText);
      }

      // Runs after every dismiss, not only those started by the close image.
      ModuleRegistry.instance.get(AdSlot.class).onAdShown();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Every lookup here is null-checked, so a layout missing a view just skips that step.
      TextView textView = (TextView)this.findViewById(ResourceIdsGroupB.earnCoinsTitleText);
      if (textView != null) {
         textView.setText(this.getContext().getString(ResourceIdsGroupA.earnCoinsTitle));
      }

      textView = (TextView)this.findViewById(ResourceIdsGroupB.earnCoinsActionText);
      if (textView != null) {
         textView.setText(this.getContext().getString(ResourceIdsGroupA.earnCoinsAction));
      }

      ImageView closeImage = (ImageView)this.findViewById(ResourceIdsGroupB.earnCoinsClose);
      if (closeImage != null) {
         closeImage.setOnClickListener(v -> onCloseClick(this, v));
      }

      textView = (TextView)this.findViewById(ResourceIdsGroupB.earnCoinsActionText);
      if (textView != null) {
         textView.setOnClickListener(v -> onEarnClick(this, v));
      }

      // The same action text gets both the earn listener and the heart loop, and dismiss stops
      // that loop.
      textView = (TextView)this.findViewById(ResourceIdsGroupB.earnCoinsActionText);
      if (textView != null) {
         HeartAnimator.playHeartAnimLoop(textView, 0L, null, 3, null);
      }

      // The container is cast and passed without a null check, with null as the second argument.
      ModuleRegistry.instance.get(AdSlot.class).retryInContainer((FrameLayout)this.findViewById(ResourceIdsGroupB.earnCoinsAdContainer), null);
   }
}
