/*
 * Each time the tab becomes visible, a coroutine in the HomeViewModel's scope loads the home info,
 * and each answer reaches onHomeInfo. onHomeInfo reduces it to a summary array, keeps the signed
 * flag and day count, and rebinds the reward entry and the 7-day entry. Those fields are also
 * changed by the dialog callbacks it hands out through onSigned, onUnsigned and applyState. Click
 * handlers read the same fields to choose which dialog to open. Views are found through
 * findCachedView, which caches hits per id.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.cdandroid.cqaccts.R;
import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.bridge.coin.TaskInfoEntity;

import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import app.cache2.CacheManager;
import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.module.model.TaskModule;
import app.storage2.MmkvStore;
import app.ui.base.LazyLoadFragment;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import platform.common.core.sign.type.AdPositionType;

/**
 * The home sign-in tab (MainActivity2's tab 0). It loads the home info (HomeViewModel) each time it
 * shows and opens the sign dialogs: the reward entry (reward_layout) opens the new-user packet, the
 * sign dialog or the daily 0.3 withdraw; the 7-day entry (cl_back_sign) the 7-day reward popup; the
 * red packet the HOME_POP red packet. Without home info it shows its defaults.
 */
public final class SignInController extends LazyLoadFragment {
    /**
     * Latest home info. It is null until the first answer, so bindings fall back to hasSigned and
     * show the 7-day entry.
     */
    public TaskInfoEntity taskInfo;
    /**
     * True when summary slot 1 is 0; onSigned and onUnsigned also set it without a reload.
     */
    public boolean hasSigned;
    /** The 7-day sign of this visit has been answered (SignTaskBinder). */
    public boolean taskLoaded;
    /** Days of the 7-day sign-in done. */
    public int signDays;
    /** Read by MainActivity2 when the screen comes on: the 7-day entry and the reward entry show. */
    public boolean signInTaskVisible;
    /**
     * Only ever set to true, in bindViews, once the reward layout exists.
     */
    public boolean signInRewardVisible;
    /**
     * Made in initView; loadHomeInfo needs it, so it must not run before initView.
     */
    public HomeViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The factory comes from CacheManager; each home info the view model posts goes to
        // onHomeInfo.
        viewModel = new ViewModelProvider(this, CacheManager.instance.createStore(requireContext())).get(HomeViewModel.class);
        viewModel.homeInfo.observe(this, this::onHomeInfo);
        findCachedView(R.id.reward_layout).setOnClickListener(v -> onRewardClick());
        findCachedView(R.id.cl_back_sign).setOnClickListener(v -> onBackSignClick());
        findCachedView(R.id.iv_red_packet).setOnClickListener(v -> onRedPacketClick());
        // The first bind happens before any data arrives, so the entries show their defaults.
        bindAll();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // post runs showGuides on a later turn of the main thread. By then bindAll has set
        // signInTaskVisible.
        getContentView().post(this::showGuides);
    }

    /** The home guide over the reward entry until it is closed once; the bouncing icon on the 7-day entry. */
    public final void showGuides() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The guide keeps showing on first visits until its close callback stores true under this
        // key.
        if (!MmkvStore.companion.decodeBool("h_g_1_c", false)) {
            GuideOverlay guide = new GuideOverlay();
            guide.onCloseCallback = () -> {
                MmkvStore.companion.encodeBool("h_g_1_c", true);
                return Unit.INSTANCE;
            };
            guide.show(activity);
        }
        // Before any home info this is true, because the summary is null, so the bouncing icon
        // shows by default.
        if (signInTaskVisible) {
            new BouncingIconStyle().show(activity);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility, not just the first.
        loadHomeInfo();
    }

    public final void loadHomeInfo() {
        // Runs in the view model's scope, so it is cancelled when the view model is cleared, not
        // when the tab hides.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadHomeInfoCoroutine(viewModel, null));
    }

    /**
     * Example: a summary of {0,0,1,3} gives hasSigned true and signDays 3, a visible 7-day entry,
     * and the signed reward text unless a withdraw happened.
     */
    public final void onHomeInfo(TaskInfoEntity info) {
        taskInfo = info;
        int[] summary = TaskStatusSummarizer.instance.summarizeTasks(info);
        hasSigned = summary[1] == 0;
        signDays = summary[3];
        bindAll();
        new HomeEntryAction(this, ModuleLocator.instance.get(TaskModule.class)).invoke();
    }

    /**
     * Misses are not cached, so a view that is absent now is looked up again on the next call;
     * null when there is no content view yet.
     */
    public final View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getContentView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bindAll() {
        // Only the layouts are null-checked inside; the icons are passed but unused.
        bindViews((ImageView) findCachedView(R.id.reward_icon), (TextView) findCachedView(R.id.reward_text),
                (ConstraintLayout) findCachedView(R.id.reward_layout));
        bindSignViews((ImageView) findCachedView(R.id.iv_back_sign), (TextView) findCachedView(R.id.tv_back_sign),
                (ConstraintLayout) findCachedView(R.id.cl_back_sign));
    }

    /** The reward entry: what a tap on it opens. */
    public final void bindViews(ImageView icon, TextView text, ConstraintLayout layout) {
        if (layout == null) {
            return;
        }
        // Text priority: a past withdraw wins, then new user (slot 0 is 1), then the signed or
        // unsigned text.
        int[] summary = taskInfo != null ? TaskStatusSummarizer.instance.summarizeTasks(taskInfo) : null;
        if (CoinState.INSTANCE.isWithdrawed()) {
            text.setText(R.string.sign_reward_withdraw);
        } else if (summary != null && summary[0] == 1) {
            text.setText(R.string.sign_reward_new_user);
        } else {
            text.setText(hasSigned ? R.string.sign_reward_signed : R.string.sign_reward_sign);
        }
        // Once the layout exists, the reward entry is always shown.
        layout.setVisibility(View.VISIBLE);
        signInRewardVisible = true;
    }

    /** The 7-day entry: shown until the 7-day task is done. */
    public final void bindSignViews(ImageView icon, TextView text, ConstraintLayout layout) {
        if (layout == null) {
            return;
        }
        int[] summary = taskInfo != null ? TaskStatusSummarizer.instance.summarizeTasks(taskInfo) : null;
        // Hidden only when home info exists and slot 2 is not 1.
        signInTaskVisible = summary == null || summary[2] == 1;
        layout.setVisibility(signInTaskVisible ? View.VISIBLE : View.GONE);
        // The day count is written even when the entry is gone.
        text.setText(getString(R.string.sign_seven_days, signDays));
    }

    /**
     * Only stores the count; it shows on the next bindAll.
     */
    public final void applyState(int days) {
        signDays = days;
    }

    public final void onRewardClick() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (CoinState.INSTANCE.isWithdrawed()) {
            // The 0.3 withdraw dialog, opened only after a past withdraw; any other state goes to
            // doSign.
            ModuleLocator.instance.get(SignTaskController.class).showRewardDialog(context, 0.3d, new LevelDialogAction(this),
                    new DialogBindAction(this, null));
        } else {
            doSign();
        }
    }

    /** Opens the sign dialog for the task state: the new-user packet, the first sign of the day or a later one. */
    public final void doSign() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // These holders are shared: the setter action fills the amount and ad slot, and the task
        // callback reads them afterwards.
        Ref.DoubleRef amount = new Ref.DoubleRef();
        Ref.ObjectRef<String> ritId = new Ref.ObjectRef<>();
        ritId.element = "";
        int[] summary = taskInfo != null ? TaskStatusSummarizer.instance.summarizeTasks(taskInfo) : null;
        DialogBindAction rebind = new DialogBindAction(this, null);
        // New user (slot 0 is 1) gets RewardDialog; otherwise hasSigned picks the later-sign
        // dialog or the first-sign dialog. The same rebind action goes to both the dialog and the
        // request.
        if (summary != null && summary[0] == 1) {
            new RewardDialog(context, rebind, new SignInRequestAction(new ElementSetterAction(amount, ritId), context,
                    new DefaultTaskCallback(this, amount, ritId), rebind)).show();
        } else if (hasSigned) {
            new SignInRewardDialog(context, 0, rebind, new SignInRequestAction(new ValueSetterFunction(amount, ritId), context,
                    new SignTaskLauncher(this, amount, ritId), rebind)).show();
        } else {
            new SignDialog(context, 0, rebind, new SignInRequestAction(new ElementSetterAction(amount, ritId), context,
                    new SignInTask(this, amount, ritId), rebind)).show();
        }
    }

    /** The 7-day reward popup reports the next day of the 7-day task. */
    public final void onBackSignClick() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SignTaskController controller = ModuleLocator.instance.get(SignTaskController.class);
        // A copy of signDays. When the popup's action runs it is raised by one, so with signDays 2
        // the task reports day 3; the field itself is left alone.
        Ref.IntRef days = new Ref.IntRef();
        days.element = signDays;
        controller.showTaskDialog(context, AdPositionType.SEVEN_DAY_REWARD, new DialogBindAction(this, null), () -> {
            days.element++;
            controller.requestTaskByValue("task_7days", 0.0d, "", new SignTaskBinder(this, days));
            return Unit.INSTANCE;
        }, null);
    }

    public final void onRedPacketClick() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Same holder pattern as doSign: the setter fills them, and TaskReportAction reads them
        // for the report.
        Ref.DoubleRef amount = new Ref.DoubleRef();
        Ref.ObjectRef<String> ritId = new Ref.ObjectRef<>();
        ritId.element = "";
        ModuleLocator.instance.get(TaskModule.class).showRewardAd(context, AdPositionType.HOME_POP, new DialogBindAction(this, null),
                new ValueSetterFunction(amount, ritId), new TaskReportAction(amount, ritId), null, true);
    }

    /**
     * Rebinds from the flag alone, with no reload.
     */
    public final void onSigned() {
        hasSigned = true;
        bindAll();
    }

    public final void onUnsigned() {
        hasSigned = false;
        bindAll();
    }

    public final void requestLogin() {
        Activity activity = getActivity();
        if (activity != null) {
            // The permission result is ignored.
            ModuleLocator.instance.get(AccountModule.class).checkPermission(activity, IgnoreBooleanAction.INSTANCE);
        }
    }

    /** A sign task answered: its coins go to the coin dialog, then the home info reloads. */
    public final void onSignRelationTask(SignRelationTaskBean bean) {
        // Only the first incentive item counts; a missing bean, promotion, list or item gives 0.
        int value = 0;
        if (bean != null && bean.getPromotion() != null && bean.getPromotion().getIncentContents() != null) {
            IncentContentsItemBean first = CollectionsKt.getOrNull(bean.getPromotion().getIncentContents(), 0);
            if (first != null) {
                value = first.getValue();
            }
        }
        ModuleLocator.instance.get(SignTaskController.class).updateCounter(value);
        // Reloads only if initView has made the view model.
        if (viewModel != null) {
            loadHomeInfo();
        }
    }
}
