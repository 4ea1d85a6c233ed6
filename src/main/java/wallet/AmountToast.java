package wallet;

import android.content.Context;

import com.cdandroid.cqaccts.R;

import galdaBex.pjq.xqxjMMp.util.ToastHelper;

/** Tells the user how much money a successful withdraw sent (amount in yuan, as text). */
public final class AmountToast {
    public final Context context;
    public final String amount;

    public AmountToast(Context context, String amount) {
        this.context = context;
        this.amount = amount;
    }

    public void show() {
        ToastHelper.showToast(context, context.getString(R.string.wallet_withdraw_success, amount), 1);
    }
}
