package app.charging.map;

import java.util.Comparator;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

/**
 * Cheapest first by PriceFormatter.parsePrice; unknown prices count as 0, so callers move them after the priced ones.
 */
public final class PriceComparator implements Comparator<ChargeBean> {
    @Override
    public int compare(ChargeBean bean, ChargeBean other) {
        return Double.compare(PriceFormatter.Companion.parsePrice(bean.getElectricizePrice()),
                PriceFormatter.Companion.parsePrice(other.getElectricizePrice()));
    }
}
