package app.charging.map;

import com.cdandroid.cqaccts.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

/**
 * Station cards of the map tab's list: name, price per kWh and, once known, the distance. A tap opens the station's
 * detail (MapUtilsKt.openChargeInfo).
 */
public class ChargeListAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public ChargeListAdapter() {
        super(R.layout.item_charge_station);
        setOnItemClickListener((adapter, view, position) -> MapUtilsKt.openChargeInfo(view.getContext(), getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder holder, ChargeBean bean) {
        Integer distance = bean.getDistance();
        holder.setText(R.id.station_name, bean.getCompany())
                .setText(R.id.station_price, PriceFormatter.Companion.formatPrice(bean.getElectricizePrice()))
                .setText(R.id.station_distance, distance == null ? ""
                        : distance > 1000 ? String.format(java.util.Locale.US, "%.1f km", distance / 1000.0) : distance + " m");
    }
}
