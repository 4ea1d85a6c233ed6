/*
 * Re-exports view ids from the generated R class under plain names.
 */
package platform.common.ui.resources;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int adContainer = R.id.ad_container;
    public static final int cashLayout = R.id.cash_layout;
    public static final int cashText = R.id.cash_text;
    /**
     * The confirm countdown is bound to the view whose id is tv_title, not to a countdown-named
     * id.
     */
    public static final int confirmCountdownText = R.id.tv_title;
    public static final int countdownText = R.id.countdown_text;
    public static final int largeCoin = R.id.large_coin;
    public static final int progressBar = R.id.progress_bar;
    public static final int resultButton = R.id.result_button;
}
