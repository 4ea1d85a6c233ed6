/*
 * Alias for the charge-knowledge screen's layout resource id.
 */
package app.charging.map.res;

import com.cdandroid.cqaccts.R;

public final class UriFactory {

    public static final int activityChargeKnowledge = R.layout.activity_charge_knowledge;
}
