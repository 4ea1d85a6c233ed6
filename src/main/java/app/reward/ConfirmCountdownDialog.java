/*
 * Shows a dialog that cannot be cancelled. Its look depends on isPositive, and it counts down
 * remainingMillis until one of three things happens: the close image is tapped, the confirm view
 * is tapped, or the timer ends. The static handlers coordinate through onCloseCallback. Countdown
 * end invokes it, while the close and confirm taps clear it first, so it runs at most once and
 * only on timeout. onCreate stores the countdown and confirm views in fields, and dismiss reads
 * those fields to stop the timer and the heart animation.
 */
package app.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.countdownview.CountdownView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.style.resources.ResourceIdsGroupB;
import app.ui.style.resources.ResourceIdsGroupE;
import app.ui.style.resources.ResourceIdsGroupF;

import galdaBex.pjq.xqxjMMp.YYqxpYYq.animation.HeartAnimator;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

public final class ConfirmCountdownDialog extends SizedDialog implements DialogInterface.OnDismissListener {
   /**
    * Picks the Positive or Negative resource for each of the four views in onCreate, and is passed
    * as the second argument to onConfirmCallback.
    */
   public final boolean isPositive;
   /**
    * Handed unchanged to CountdownView.start in onCreate.
    */
   public final long remainingMillis;
   public CountdownView countdownView;
   /**
    * Holds the view found under countdownConfirm, not countdownClose: the view that gets the
    * confirm listener and the heart animation.
    */
   public ImageView closeButton;
   /**
    * Receives this dialog and isPositive. The confirm tap does not dismiss the dialog, so closing
    * it is left to this callback.
    */
   public Function2<? super Dialog, ? super Boolean, Unit> onConfirmCallback;
   /**
    * Kept non-final so the handlers can clear it. Only onCountdownEnd invokes it.
    */
   public Function0<Unit> onCloseCallback;
   /**
    * Not assigned in this class. When set, dismiss invokes it after super.dismiss on every
    * dismissal path.
    */
   public Function0<Unit> onDismissCallback;

   /**
    * Does nothing; all teardown lives in the dismiss override.
    */
   @Override
   public void onDismiss(DialogInterface dialog) {
   }

   /**
    * Runs when the timer reaches zero: it reports through onCloseCallback, clears the field, then
    * dismisses. If a confirm tap already cleared the callback, only the dismiss happens.
    */
   public static final void onCountdownEnd(ConfirmCountdownDialog dialog, CountdownView view) {
      Function0<Unit> onFinished = dialog.onCloseCallback;
      if (onFinished != null) {
         onFinished.invoke();
      }

      dialog.onCloseCallback = null;
      dialog.dismiss();
   }

   /**
    * Clearing onCloseCallback first means that if the timer ends after this tap while the dialog
    * is still open, it dismisses without reporting.
    */
   public static final void onConfirmClick(ConfirmCountdownDialog dialog, View view) {
      dialog.onCloseCallback = null;
      Function2<? super Dialog, ? super Boolean, Unit> onConfirm = dialog.onConfirmCallback;
      if (onConfirm != null) {
         onConfirm.invoke(dialog, dialog.isPositive);
      }

   }

   /**
    * Closes without reporting: the callback is cleared before dismiss, so no later timeout can
    * invoke it.
    */
   public static final void onCloseClick(ConfirmCountdownDialog dialog, View view) {
      dialog.onCloseCallback = null;
      dialog.dismiss();
   }

   /**
    * The content view is inflated before super runs, because SizedDialog takes it as a constructor
    * argument. The numeric arguments pass through unchanged.
    */
   public ConfirmCountdownDialog(Context context, boolean isPositive, long remainingMillis, Function0<Unit> onCloseCallback, Function2<? super Dialog, ? super Boolean, Unit> onConfirmCallback) {
      super(context, inflateContent(context), -1, 0, 0, 24, null);
      this.isPositive = isPositive;
      this.remainingMillis = remainingMillis;
      this.onCloseCallback = onCloseCallback;
      this.onConfirmCallback = onConfirmCallback;
   }

   /**
    * With a non-null root, inflate attaches the layout to the new FrameLayout and returns that
    * FrameLayout, not the layout's own root.
    */
   private static View inflateContent(Context context) {
      View view = LayoutInflater.from(context).inflate(ResourceIdsGroupE.confirmCountdownDialog, new FrameLayout(context));
      return view;
   }

   @Override
   public void dismiss() {
      // Teardown after super.dismiss: the dismiss callback, then stop on the countdown, then the
      // heart loop stops. Each step is null-guarded for dismissal before onCreate.
      super.dismiss();
      Function0<Unit> onDismiss = this.onDismissCallback;
      if (onDismiss != null) {
         onDismiss.invoke();
      }

      CountdownView view = this.countdownView;
      if (view != null) {
         view.stop();
      }

      ImageView button = this.closeButton;
      if (button != null) {
         HeartAnimator.stopHeartAnimLoop(button);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With both flags off, back presses and outside taps cannot close the dialog. Only the close
      // image, the confirm callback or the timer ending do.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      // This lookup and the next three are used without null checks, so the layout must contain
      // all four views. For each, isPositive selects one of two resources.
      ConstraintLayout contentLayout = (ConstraintLayout)this.findViewById(ResourceIdsGroupB.countdownContent);
      int resId;
      if (this.isPositive) {
         resId = ResourceIdsGroupF.confirmCountdownBgPositive;
      } else {
         resId = ResourceIdsGroupF.confirmCountdownBgNegative;
      }

      contentLayout.setBackgroundResource(resId);
      ImageView headerImage = (ImageView)this.findViewById(ResourceIdsGroupB.countdownHeader);
      if (this.isPositive) {
         resId = ResourceIdsGroupF.confirmCountdownHeaderPositive;
      } else {
         resId = ResourceIdsGroupF.confirmCountdownHeaderNegative;
      }

      headerImage.setBackgroundResource(resId);
      TextView labelText = (TextView)this.findViewById(ResourceIdsGroupB.countdownLabel);
      if (this.isPositive) {
         resId = ResourceIdsGroupF.confirmCountdownLabelPositive;
      } else {
         resId = ResourceIdsGroupF.confirmCountdownLabelNegative;
      }

      labelText.setBackgroundResource(resId);
      ImageView iconImage = (ImageView)this.findViewById(ResourceIdsGroupB.countdownIcon);
      if (this.isPositive) {
         resId = ResourceIdsGroupF.confirmCountdownIconPositive;
      } else {
         resId = ResourceIdsGroupF.confirmCountdownIconNegative;
      }

      iconImage.setBackgroundResource(resId);
      ImageView closeImage = (ImageView)this.findViewById(ResourceIdsGroupB.countdownClose);
      closeImage.setOnClickListener(v -> onCloseClick(this, v));
      CountdownView countDownView = (CountdownView)this.findViewById(ResourceIdsGroupB.countdownView);
      // The field is assigned before start, so dismiss can reach the running view.
      this.countdownView = countDownView;
      // The end listener is set before start, so it is in place for the whole run.
      countDownView.setOnCountdownEndListener(v -> onCountdownEnd(this, v));
      countDownView = this.countdownView;
      countDownView.start(this.remainingMillis);
      // Unlike the views above, this one is null-checked. A layout without it still builds, but
      // has no confirm action or animation.
      ImageView button = (ImageView)this.findViewById(ResourceIdsGroupB.countdownConfirm);
      this.closeButton = button;
      if (button != null) {
         button.setOnClickListener(v -> onConfirmClick(this, v));
      }

      button = this.closeButton;
      if (button != null) {
         // This loop keeps running until dismiss calls stopHeartAnimLoop on the same field.
         HeartAnimator.playHeartAnimLoop(button, 0L, null, 3, null);
      }

   }
}
