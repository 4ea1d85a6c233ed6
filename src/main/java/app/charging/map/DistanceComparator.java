package app.charging.map;

import java.util.Comparator;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

/**
 * Nearest first; stations without a distance go after those that have one.
 */
public final class DistanceComparator implements Comparator<ChargeBean> {
    @Override
    public int compare(ChargeBean bean, ChargeBean other) {
        Integer distance = bean.getDistance();
        Integer otherDistance = other.getDistance();
        if (distance == null || otherDistance == null) {
            return distance == null ? (otherDistance == null ? 0 : 1) : -1;
        }
        return Integer.compare(distance, otherDistance);
    }
}
