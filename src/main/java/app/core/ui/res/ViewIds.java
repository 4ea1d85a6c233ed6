/*
 * Copies generated view resource ids into plain constants that other code reads by name.
 */
package app.core.ui.res;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    /**
     * Each value is the generated id itself, so a lookup with it finds the view of that id in
     * whatever layout was inflated.
     */
    public static final int adContainer = R.id.ad_container;
    public static final int claimButton = R.id.claim_button;
    public static final int closeButton = R.id.close_button;
    public static final int countdownText = R.id.countdown_text;
    public static final int moreTasksButton = R.id.more_tasks_button;
    public static final int signProgressBar = R.id.sign_progress_bar;
    public static final int signProgressText = R.id.sign_progress_text;
    public static final int animatedIcon = R.id.animated_icon;
    public static final int iconAnchor = R.id.icon_anchor;
}
