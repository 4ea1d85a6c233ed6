/*
 * Shows a money amount in a dialog that neither an outside touch nor the back key can cancel; the
 * claim and close views each run their callback if one is set, then dismiss.
 */
package reward;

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

import com.cdandroid.cqaccts.R;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

/**
 * Offers an amount of money: the claim button hands the dialog to onClaim, which starts the reward
 * ad; the close image runs onClose. Either way the dialog closes.
 */
public final class ValueRewardDialog extends SizedDialog {
   public final double amount;
   public final Function1<Dialog, Unit> onClaim;
   public final Function0<Unit> onClose;

   @SuppressWarnings("unchecked")
   public ValueRewardDialog(Context context, double amount, Function1<? super Dialog, Unit> onClaim, Function0<Unit> onClose) {
      super(context, LayoutInflater.from(context).inflate(R.layout.dialog_value_reward, new FrameLayout(context)), -1, 0, 0, 24, null);
      this.amount = amount;
      // The cast lets a callback declared for any supertype of Dialog be stored as
      // Function1<Dialog, Unit>, since such a callback can take this dialog.
      this.onClaim = (Function1<Dialog, Unit>) onClaim;
      this.onClose = onClose;
   }

   /**
    * The callback runs before dismiss, so onClaim receives a dialog that is still showing.
    */
   public static final void onClaimClick(ValueRewardDialog dialog, View view) {
      if (dialog.onClaim != null) {
         dialog.onClaim.invoke(dialog);
      }
      dialog.dismiss();
   }

   /**
    * A null onClose is skipped, but the dialog still closes.
    */
   public static final void onCloseClick(ValueRewardDialog dialog, View view) {
      if (dialog.onClose != null) {
         dialog.onClose.invoke();
      }
      dialog.dismiss();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With both turned off, the claim and close views are the only ways to close the dialog.
      setCanceledOnTouchOutside(false);
      setCancelable(false);
      ((TextView) findViewById(R.id.value_reward_amount)).setText(String.valueOf(amount));
      ((TextView) findViewById(R.id.value_reward_button)).setOnClickListener(v -> onClaimClick(this, v));
      ((ImageView) findViewById(R.id.value_reward_close)).setOnClickListener(v -> onCloseClick(this, v));
   }
}
