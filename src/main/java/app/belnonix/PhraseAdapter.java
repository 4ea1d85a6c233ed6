package app.belnonix;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cdandroid.cqaccts.R;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

/** The feed's rows: type 1 a phrase question, type 2 the user a group packet comes from. */
public final class PhraseAdapter extends BaseMultiItemQuickAdapter<PhraseBean, BaseViewHolder> {

    public PhraseAdapter() {
        addItemType(1, R.layout.item_phrase);
        addItemType(2, R.layout.item_phrase_user);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhraseBean item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.phrase_question, PhraseHelper.questionText(item));
        } else {
            RoboUserBean user = item.getUser();
            holder.setText(R.id.phrase_user_name, user == null ? "" : user.getNickName());
        }
    }
}
