/*
 * Gives two color resource ids from the app's R class short names.
 */
package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupC"
 */
public final class ResourceIdsGroupC {
    /**
     * Both values come straight from the generated R class.
     */
    public static final int
            countdownPositive = R.color.countdown_positive,
            countdownNegative = R.color.countdown_negative;
}
