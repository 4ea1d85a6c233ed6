/*
 * Holds the ids of two string resources from the app's R class, plus one literal integer.
 */
package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupA"
 */
public final class ResourceIdsGroupA {
    /**
     * The two R values are assigned by the build, but the literal one stays fixed.
     */
    public static final int
            earnCoinsTitle = R.string.earn_coins_title,
            earnCoinsAction = R.string.earn_coins_action,
            resourceId3 = 2131755075;
}
