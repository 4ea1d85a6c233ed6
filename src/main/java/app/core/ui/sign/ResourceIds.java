package app.core.ui.sign;

import com.cdandroid.cqaccts.R;

public final class ResourceIds {

    // The count SignDialogManager.updateCounter shows is the cash text RewardDialog animates.
    public static final int countText = R.id.cash_text;
}
