package app.wallet.mine;

import android.view.View;

import com.cdandroid.cqaccts.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The wallet's withdraw levels. A level already withdrawn has its button off. The first level's button is the
 * contentView guide 2 points at, and whether that level is still open goes to enabledCallback.
 */
public final class TaskAdapter extends BaseQuickAdapter<CoinRewardDialog, BaseViewHolder> {
    public final Function1<Boolean, Unit> enabledCallback;
    public View contentView;

    @SuppressWarnings("unchecked")
    public TaskAdapter(Function1<? super Boolean, Unit> enabledCallback) {
        super(R.layout.item_wallet_withdraw);
        this.enabledCallback = (Function1<Boolean, Unit>) enabledCallback;
        addChildClickViewIds(R.id.item_withdraw_button);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinRewardDialog item) {
        holder.setText(R.id.item_withdraw_desc, item.desc);
        holder.setText(R.id.item_withdraw_button, item.withdrawn ? R.string.wallet_withdrawn : R.string.mine_withdraw);
        View button = holder.getView(R.id.item_withdraw_button);
        button.setEnabled(!item.withdrawn);
        if (getItemPosition(item) == 0) {
            contentView = button;
            enabledCallback.invoke(!item.withdrawn);
        }
    }
}
