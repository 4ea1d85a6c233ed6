/*
 * Holds integer resource ids: eight fixed literals, and three dialog layout ids read from the
 * app's R class.
 */
package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupE"
 */
public final class ResourceIdsGroupE {
    /**
     * The suffix numbers rise with the values, not with declaration order, so resourceId1 holds
     * the smallest value.
     */
    public static final int
            resourceId8 = 2131493189,
            resourceId6 = 2131492910,
            resourceId4 = 2131492908,
            resourceId2 = 2131492906,
            resourceId1 = 2131492905,
            resourceId5 = 2131492909,
            resourceId3 = 2131492907,
            resourceId7 = 2131493188;

    /**
     * These three are taken from the R class, so they follow the build's resource numbering.
     */
    public static final int countdownDialog = R.layout.dialog_countdown;
    public static final int confirmCountdownDialog = R.layout.dialog_confirm_countdown;
    public static final int earnCoinsDialog = R.layout.dialog_earn_coins;
}
