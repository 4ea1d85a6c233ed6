/*
 * BaseQuickAdapter calls convert once for each bound row. It sets three text views and takes the
 * state labels from a resource array.
 */
package app.wallet.mine;

import com.cdandroid.cqaccts.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Rows of the withdraw records screen: amount (fen, shown in yuan), state and time of each withdraw. */
public final class PreferenceStore extends BaseQuickAdapter<WithdrawDetailItem, BaseViewHolder> {
    public PreferenceStore() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawDetailItem item) {
        // The state code indexes this array. A code outside it, for example -1, shows as the bare
        // number.
        String[] states = getContext().getResources().getStringArray(R.array.withdraw_record_states);
        // Dividing by 100.0 keeps the fraction, so 1250 fen becomes 12.5, which the
        // withdraw_record_amount string then formats.
        holder.setText(R.id.withdraw_record_amount, getContext().getString(R.string.withdraw_record_amount,
                item.getAmount() / 100.0));
        holder.setText(R.id.withdraw_record_state, item.getState() >= 0 && item.getState() < states.length
                ? states[item.getState()] : String.valueOf(item.getState()));
        // The timestamp is read as epoch milliseconds and shown in the device's time zone.
        holder.setText(R.id.withdraw_record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(item.getCreateTimestamp())));
    }
}
