package support;

import com.cdandroid.cqaccts.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * City names of the city picker (SelectCityActivity), one cell each.
 */
public final class CityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityAdapter() {
        super(R.layout.item_city);
    }

    @Override
    protected void convert(BaseViewHolder holder, String city) {
        holder.setText(R.id.city_name, city);
    }
}
