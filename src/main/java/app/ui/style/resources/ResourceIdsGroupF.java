/*
 * Maps twelve drawable resources from the app's R class to int constants. They come in Positive
 * and Negative variants of the countdown image and background, and of the confirm-countdown
 * background, header, icon and label.
 */
package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupF"
 */
public final class ResourceIdsGroupF {
    /**
     * Each of the six base names appears exactly once with Positive and once with Negative.
     * Declaration order interleaves them rather than keeping each pair together.
     */
    public static final int
            countdownImageNegative = R.drawable.countdown_image_negative,
            countdownImagePositive = R.drawable.countdown_image_positive,
            confirmCountdownBgPositive = R.drawable.confirm_countdown_bg_positive,
            confirmCountdownHeaderNegative = R.drawable.confirm_countdown_header_negative,
            confirmCountdownIconNegative = R.drawable.confirm_countdown_icon_negative,
            confirmCountdownLabelPositive = R.drawable.confirm_countdown_label_positive,
            confirmCountdownHeaderPositive = R.drawable.confirm_countdown_header_positive,
            confirmCountdownBgNegative = R.drawable.confirm_countdown_bg_negative,
            confirmCountdownLabelNegative = R.drawable.confirm_countdown_label_negative,
            countdownBgPositive = R.drawable.countdown_bg_positive,
            confirmCountdownIconPositive = R.drawable.confirm_countdown_icon_positive,
            countdownBgNegative = R.drawable.countdown_bg_negative;
}
