/*
 * Ad listener that ties an ad slot's lifecycle to a TaskPresenter, reloading the presenter's task
 * on bind, on fetch and, when autoShow is off, on attach. When the presenter's context is an
 * Activity, onAttached creates the ad view through AdSlot and onParams passes it back to AdSlot
 * with that Activity. With autoShow on, onParams opens the LUCK_CARD task dialog, whose action
 * loads the task and requests the "task_for_others" reward with the amount and extra it received.
 */
package app.reward;

import android.app.Activity;

import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.analytics2.feature.coin.SignTaskController;
import app.reward2.RewardValueParser;
import reward.TaskPresenter;
import platform.common.core.sign.type.AdPositionType;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;

public final class RewardTaskHandler  extends DefaultAdListener {

    public final TaskPresenter owner;
    /**
     * False loads the task on attach; true opens the task dialog when ad params arrive.
     */
    public final boolean autoShow;

    public RewardTaskHandler(boolean autoShow, TaskPresenter presenter) {
        super();
        this.autoShow = autoShow;
        this.owner = presenter;
    }

    @Override
    public void onAttached() {
        super.onAttached(); if (!this.autoShow) TaskPresenter.loadTask(this.owner);
        // The ad view is built only for an Activity context; otherwise adView is left as it was,
        // and onParams applies the same Activity check before using it.
        if (this.owner.context instanceof Activity){
            this.owner.adView = ModuleRegistry.instance.get(AdSlot.class).createView(this.owner.context);
            ModuleRegistry.instance.get(AdSlot.class).canShowIn(this.owner.context, (Activity)this.owner.context, this.owner.adView);
        }
    }
    @Override
    public void onParams(String amount, String extra) {
        // The dialog is skipped when the Activity is destroyed or finishing.
        super.onParams(amount, extra); if (this.autoShow && this.owner.context instanceof Activity &&
                !((Activity)this.owner.context).isDestroyed() && !((Activity)this.owner.context).isFinishing()) {
            ModuleLocator.instance.get(SignTaskController.class).showTaskDialog(this.owner.context,
                    AdPositionType.LUCK_CARD, RewardTaskHandler.EmptyCallbackA.INSTANCE,
                    new TaskForOthersAction(this.owner, amount, extra),
                    RewardTaskHandler.EmptyCallbackB.INSTANCE);
        }
        if (this.owner.context instanceof Activity) {
            ModuleRegistry.instance.get(AdSlot.class).isViewAttached((Activity)this.owner.context, this.owner.adView);
        }
    }
    @Override
    public void onBind() { super.onBind(); TaskPresenter.loadTask(this.owner);  }
    @Override
    public void onFetch() { super.onFetch(); TaskPresenter.loadTask(this.owner); }
    @Override
    public void onReady() { super.onReady(); }


    /**
     * No-op callbacks passed to showTaskDialog; each returns Unit and does nothing else.
     */
    private static final class EmptyCallbackA
        extends Lambda<Unit> implements Function0<Unit> {
        public static final EmptyCallbackA INSTANCE = new EmptyCallbackA();
        private EmptyCallbackA() { super(0); }
        @Override public Unit invoke() { return Unit.INSTANCE; }
    }
    private static final class EmptyCallbackB
        extends Lambda<Unit> implements Function0<Unit> {
        public static final EmptyCallbackB INSTANCE = new EmptyCallbackB();
        private EmptyCallbackB() { super(0); }
        @Override public Unit invoke() { return Unit.INSTANCE; }
    }
    /**
     * Keeps the presenter and the onParams strings so the dialog can run the request later.
     */
    private static final class TaskForOthersAction
            extends Lambda<Unit> implements Function0<Unit> {
        private final TaskPresenter presenter;
        private final String amount;
        private final String extra;

        TaskForOthersAction(TaskPresenter presenter, String amount, String extra) {
            super(0); this.presenter = presenter;
            this.amount = amount; this.extra = extra;
        }
        @Override public Unit invoke() {
            TaskPresenter.loadTask(this.presenter);
            // A null amount becomes 0 and a null extra an empty string; "1.5" passes 1.5, while a
            // non-numeric amount makes Double.parseDouble throw NumberFormatException.
            ModuleLocator.instance.get(SignTaskController.class).requestTaskByValue(
                    "task_for_others", (this.amount != null ? Double.parseDouble(this.amount) : (double)0), (this.extra == null ? "" : this.extra),
                    RewardValueParser.INSTANCE);
            return Unit.INSTANCE;
        }
    }
}
