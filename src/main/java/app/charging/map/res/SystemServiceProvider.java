/*
 * Alias for the charge-knowledge screen's title string resource.
 */
package app.charging.map.res;

import com.cdandroid.cqaccts.R;

public final class SystemServiceProvider {

    public static final int chargeKnowledgeTitle = R.string.charge_knowledge_title;
}
