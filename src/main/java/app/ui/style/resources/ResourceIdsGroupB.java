package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupB"
 */
public final class ResourceIdsGroupB {
    /**
     * These are compile-time constants, so their values are copied into callers when they compile,
     * and callers must be rebuilt after a change here. The numbered ids' suffixes rank their values
     * in ascending order; declaration order does not follow them.
     */
    public static final int
            countdownCloseText = R.id.countdown_close_text,
            resourceId28 = 2131297921,
            resourceId22 = 2131297809,
            earnCoinsTitleText = R.id.earn_coins_title_text,
            countdownClose = R.id.countdown_close,
            resourceId04 = 2131296433,
            countdownContent = R.id.countdown_content,
            resourceId23 = 2131297867,
            resourceId02 = 2131296387,
            resourceId16 = 2131296754,
            earnCoinsAdContainer = R.id.earn_coins_ad_container,
            resourceId25 = 2131297885,
            resourceId21 = 2131297795,
            countdownConfirm = R.id.countdown_confirm,
            resourceId24 = 2131297877,
            earnCoinsActionText = R.id.earn_coins_action_text,
            resourceId01 = 2131296332,
            countdownHeader = R.id.countdown_header,
            countdownLabel = R.id.countdown_label,
            resourceId19 = 2131297550,
            resourceId17 = 2131297352,
            resourceId13 = 2131296604,
            resourceId26 = 2131297886,
            resourceId14 = 2131296608,
            earnCoinsClose = R.id.earn_coins_close,
            resourceId18 = 2131297534,
            countdownIcon = R.id.countdown_icon,
            countdownView = R.id.countdown_view;

    public static final int backgroundImage = R.id.countdown_image;
}
