package reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.module.core.ModuleRegistry;
import app.reward.RewardTaskHandler;
import galdaBex.pjq.pqxj.ui.AdSlot;

/**
 * The luck card: a reward video whose result shows in the LUCK_CARD reward popup (RewardTaskHandler
 * drives it). The card ends once, through loadTask, when the popup reports the task or the ad
 * fails; the caller's onFinish runs then.
 */
public final class TaskPresenter {
    public final Context context;
    public Function0<Unit> onFinish;
    public View adView;

    public TaskPresenter(Context context, Function0<Unit> onFinish) {
        this.context = context;
        this.onFinish = onFinish;
    }

    public final void show() {
        if (context instanceof Activity) {
            ModuleRegistry.instance.get(AdSlot.class).showAtActivity((Activity) context, new RewardTaskHandler(true, this));
        } else {
            loadTask(this);
        }
    }

    public static final void loadTask(TaskPresenter presenter) {
        Function0<Unit> finish = presenter.onFinish;
        presenter.onFinish = null;
        if (finish != null) {
            finish.invoke();
        }
    }
}
