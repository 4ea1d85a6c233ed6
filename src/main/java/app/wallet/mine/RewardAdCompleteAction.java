package app.wallet.mine;

import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleLocator;
import app.reward2.RewardValueParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a watched wallet video as a "task_for_others" task: tag is the reward amount the ad gave, extra its ritId.
 * The coins the server grants go to the reward popup.
 */
public final class RewardAdCompleteAction extends Lambda implements Function0 {
    public final String tag;
    public final String extra;

    public RewardAdCompleteAction(String tag, String extra) {
        super(0);
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public Object invoke() {
        ModuleLocator.instance.get(SignTaskController.class).requestTaskByValue("task_for_others",
                tag != null ? Double.parseDouble(tag) : 0.0, extra != null ? extra : "", RewardValueParser.INSTANCE);
        return Unit.INSTANCE;
    }
}
