/*
 * Shows a dialog that cannot be cancelled and counts down remainingMillis in a coloured countdown
 * view. It closes either when the timer ends or when the close text is tapped. Only the timeout
 * path invokes onCountdownFinished; the close tap clears it before dismissing. onCreate picks the
 * backgrounds and the countdown colour from isPositive and stores the countdown view in a field,
 * and both dismiss and onDismiss read that field to stop the timer.
 */
package app.reward;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.style.resources.ResourceIdsGroupB;
import app.ui.style.resources.ResourceIdsGroupC;
import app.ui.style.resources.ResourceIdsGroupE;
import app.ui.style.resources.ResourceIdsGroupF;

import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

import cn.iwgang.countdownview.DynamicConfig;

public final class CountdownDialog extends SizedDialog implements DialogInterface.OnDismissListener {
   public final boolean isPositive;
   public final long remainingMillis;
   public CountdownView countdownView;
   /**
    * Cleared after it runs and on close, so it is invoked at most once and only when the timer
    * ends.
    */
   public Function0<Unit> onCountdownFinished;
   /**
    * Not assigned in this class. When set, dismiss invokes it after super.dismiss.
    */
   public Function0<Unit> onDismissCallback;

   /**
    * Null-checked because countdownView is only set in onCreate.
    */
   @Override
   public void onDismiss(DialogInterface dialog) {
      CountdownView view = this.countdownView;
      if (view != null) {
         view.stop();
      }
   }

   /**
    * Reports first, then clears the callback and dismisses, so the callback runs while the dialog
    * is still showing.
    */
   public static final void onCountdownEnd(CountdownDialog dialog, CountdownView view) {
      Function0<Unit> onFinished = dialog.onCountdownFinished;
      if (onFinished != null) {
         onFinished.invoke();
      }

      dialog.onCountdownFinished = null;
      dialog.dismiss();
   }

   /**
    * Clears the callback before dismissing, so closing early is never reported as a finished
    * countdown.
    */
   public static final void onCloseClick(CountdownDialog dialog, View view) {
      dialog.onCountdownFinished = null;
      dialog.dismiss();
   }

   /**
    * inflateContent runs before super, because SizedDialog takes the content view as an argument.
    */
   public CountdownDialog(Context context, boolean isPositive, long remainingMillis, Function0<Unit> onCountdownFinished) {
      super(context, inflateContent(context), -1, 0, 0, 24, null);
      this.isPositive = isPositive;
      this.remainingMillis = remainingMillis;
      this.onCountdownFinished = onCountdownFinished;
   }

   /**
    * Returns the new FrameLayout parent with the layout attached, not the layout's own root.
    */
   private static View inflateContent(Context context) {
      View view = LayoutInflater.from(context).inflate(ResourceIdsGroupE.countdownDialog, new FrameLayout(context));
      return view;
   }

   @Override
   public void dismiss() {
      // Order after super.dismiss: the dismiss callback first, then stop on the countdown view. The
      // callback runs on every dismiss path, including countdown end.
      super.dismiss();
      Function0<Unit> onDismiss = this.onDismissCallback;
      if (onDismiss != null) {
         onDismiss.invoke();
      }

      CountdownView view = this.countdownView;
      if (view != null) {
         view.stop();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setCanceledOnTouchOutside(false);
      // Back presses and outside taps cannot close the dialog; only the close text and the timer
      // ending do.
      this.setCancelable(false);
      ConstraintLayout contentLayout = (ConstraintLayout)this.findViewById(ResourceIdsGroupB.countdownContent);
      int resId;
      if (this.isPositive) {
         resId = ResourceIdsGroupF.countdownBgPositive;
      } else {
         resId = ResourceIdsGroupF.countdownBgNegative;
      }

      contentLayout.setBackgroundResource(resId);
      ImageView backgroundImage = (ImageView)this.findViewById(ResourceIdsGroupB.backgroundImage);
      if (this.isPositive) {
         resId = ResourceIdsGroupF.countdownImagePositive;
      } else {
         resId = ResourceIdsGroupF.countdownImageNegative;
      }

      backgroundImage.setBackgroundResource(resId);
      CountdownView countDownView = (CountdownView)this.findViewById(ResourceIdsGroupB.countdownView);
      // The colour resource chosen by isPositive is resolved to an int through ContextCompat. It
      // is then applied via DynamicConfig's BackgroundInfo before the timer starts.
      DynamicConfig.BackgroundInfo param = new DynamicConfig.BackgroundInfo();
      Context context;
      int colorRes;
      if (this.isPositive) {
         context = this.getContext();
         colorRes = ResourceIdsGroupC.countdownPositive;
      } else {
         context = this.getContext();
         colorRes = ResourceIdsGroupC.countdownNegative;
      }

      param.setColor(Integer.valueOf(ContextCompat.getColor(context, colorRes)));
      DynamicConfig.Builder settings = new DynamicConfig.Builder();
      settings.setBackgroundInfo(param);
      countDownView.dynamicShow(settings.build());
      // Stored before the listener and start are wired up, so dismiss and onDismiss can reach
      // the view once it is running.
      this.countdownView = countDownView;
      // Attached before start, so the end event reaches onCountdownEnd for the whole run.
      countDownView.setOnCountdownEndListener(v -> onCountdownEnd(this, v));
      countDownView = this.countdownView;
      countDownView.start(this.remainingMillis);
      // Used without a null check, so the layout must contain this text view.
      TextView closeText = (TextView)this.findViewById(ResourceIdsGroupB.countdownCloseText);
      closeText.setOnClickListener(v -> onCloseClick(this, v));
   }
}
