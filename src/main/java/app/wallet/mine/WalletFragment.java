/*
 * Wallet screen that shows the coin count, a red-packet price and a list of withdrawal levels, and
 * drives red-packet claims, withdrawals, earn-coin tasks and a two-step guide. onViewCreated wires
 * the click handlers and builds the TaskAdapter. It picks the guide step, registers for EventBus
 * CoinState events, observes the view model's withdrawState and then calls loadData. Each Success
 * result carrying a WithdrawEntity rebuilds the level list and refreshes the header texts. All
 * view lookups go through findViewByIdCached, whose cache is emptied in onDestroyView and
 * clearViews. canWithdraw is written by the adapter and read by the red-packet paths, while
 * isWithdrawing blocks repeat withdraw requests.
 */
package app.wallet.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;
import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.livedata.LiveDataExtKt;
import app.cache2.CacheManager;
import app.analytics2.AnalyticsKt;
import app.module.account.AccountModule;
import app.activity.stack.ActivityStack;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import platform.common.core.sign.type.AdPositionType;
import app.module.model.TaskModule;
import com.cdandroid.cqaccts.R;
import app.storage2.MmkvStore;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.animation.HeartAnimator;
import app.ui.base.LazyLoadFragment;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import app.walk.ui.widget.popup.GuidePopup;
import app.walk.ui.widget.popup.PopupBuilder;

/**
 * 钱包 Fragment。
 */
public class WalletFragment extends LazyLoadFragment {
    /**
     * Null until onViewCreated finds rv_withdraw; the observer and the step-two guide read it to
     * fill and anchor on the list.
     */
    public TaskAdapter adapter;
    /**
     * Set true when startWithdraw hands a request to showRewardDialog; while it is true, further
     * withdraw taps do nothing.
     */
    public boolean isWithdrawing;
    /**
     * Deferred request for the step-two guide. It is set when step one was already shown but step
     * two was not. It is reset by the first Success result carrying entity data, so the guide only
     * appears once the list it anchors on is filled.
     */
    public boolean shouldShowWithdrawGuide;
    public Function0<Unit> onDismissCallback;
    /**
     * Latest WithdrawEntity from a Success state; it is null before the first result or when
     * Success data is another type, and startWithdraw does nothing while it is null.
     */
    public WithdrawEntity withdrawEntity;
    /**
     * Ad-slot view created in initFloatView and passed to the ad slot again by showBanner; it
     * stays null until initFloatView runs.
     */
    public View floatView;
    public boolean isPending;
    /**
     * Written by the adapter's enabled-change callback; it decides whether a red-packet tap shows
     * the ad slot and is passed on to showRewardAd.
     */
    public boolean canWithdraw;
    /**
     * Reused between earn-coin taps from the confirm dialog; created on first need by
     * EarnCoinsClickHandler.
     */
    public AutoDismissDialog loadingDialog;
    /**
     * Reused between earn-coins taps; created on first need by onTaskClick.
     */
    public AutoDismissDialog progressDialog;
    /**
     * Cache from layout id to view for findViewByIdCached; it is emptied when the view is
     * destroyed, so views from an old hierarchy are not returned.
     */
    public Map<Integer, View> viewCache;
    /**
     * Lazy CoinStateHolder; the first access is in onViewCreated, after the fragment is attached.
     */
    public final Lazy viewModel$delegate;

    public WalletFragment() {
        super();
        viewCache = new LinkedHashMap<>();
        // The factory needs requireContext(), which throws if the fragment is not attached. It is
        // only called when the lazy value is first read, not during construction.
        final class FactoryProducer extends Lambda implements Function0 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context context = WalletFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return CacheManager.instance.createStore(context);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The store comes from FragmentProvider(this), so the view model is scoped to this
        // fragment rather than to its activity.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(CoinStateHolder.class),
                new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    /**
     * Shows LegendFragment through the child fragment manager under the tag LegendFragment, tying
     * it to this fragment; the tapped view is unused.
     */
    public static final void showLegend(WalletFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        LegendFragment legendFragment = new LegendFragment();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        legendFragment.show(childFragmentManager, "LegendFragment");
    }

    /**
     * Asks the ad slot about floatView within the activity; floatView is only set once
     * initFloatView has run.
     */
    public static final void showBanner(WalletFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        ModuleRegistry.instance.get(AdSlot.class)
                .isViewAttached(fragment.getActivity(), fragment.floatView);
    }

    /**
     * The withdraw text does not open the level list; it starts the red-packet claim flow, and the
     * tapped view is unused.
     */
    public static final void onWithdrawClick(WalletFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.claimRedPacket();
    }

    public static final Activity getHostActivity(WalletFragment fragment) {
        return fragment.getHostActivity();
    }

    /**
     * Needs only the tapped view's context, so it can serve as a method reference with no fragment
     * captured.
     */
    public static final void onAccountClick(View view) {
        ModuleLocator.instance.get(AccountModule.class).preload(view.getContext());
    }

    /**
     * Builds the step-one guide anchored on the withdraw text, with a delay of 200 and a margin of
     * 20 passed to PopupBuilder. It is not cancelable, so it closes through its buttons. When it
     * shows, it logs the show event, sets the step-one flag read by onViewCreated and calls the ad
     * slot's onExpired.
     */
    public static final void showWalletGuide(TextView target, WalletFragment fragment) {
        Intrinsics.checkNotNullParameter(target, "$it");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PopupBuilder builder = new PopupBuilder();
        builder.setAnchor(target);
        builder.setDelay(200);
        builder.setMargin(20);
        builder.setCancelable(false);
        builder.setListener(new PopupBuilder.Listener() {
            @Override
            public void onDismiss() {}

            @Override
            public void onShow() {
                AnalyticsKt.logPurchaseEvent("wallet_guide1_show", null, null, null, null, null, null, null, null, null,
                        null, 2046, null);
                GuideFlags.Companion flags = GuideFlags.Companion;
                MmkvStore.companion.encodeBool("m_i_s_w_g_1", true);
                ModuleRegistry.instance.get(AdSlot.class).onExpired();
            }
        });
        builder.setCloseListener(new GuideCloseListener());
        GuidePopup popup = builder.build();
        // onWalletGuideButtonClick works out which button was tapped from which of the two views
        // is non-null.
        popup.setOnButtonClick((receiveView, knowView) -> onWalletGuideButtonClick(popup, fragment, receiveView,
                knowView));
        popup.setOnDismiss(WalletFragment::onReceiveSheetClick);
        // The guide is skipped if the fragment has lost its activity by the time the posted call
        // runs.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            popup.showIn(activity);
        }
    }

    /**
     * The receive button dismisses the popup, queues the step-two guide and claims the red packet.
     * The know button dismisses it and queues step two only while the step-two flag is unset. If
     * both views are null, nothing is logged and the popup stays open.
     */
    public static final void onWalletGuideButtonClick(GuidePopup popup, WalletFragment fragment, View receiveView,
            View knowView) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (receiveView != null) {
            AnalyticsKt.logDetailedEvent("wallet_guide1_receive_redpkg_click", null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, 131070, null);
            popup.dismiss();
            fragment.showWithdrawGuide();
            fragment.claimRedPacket();
        } else if (knowView != null) {
            AnalyticsKt.logDetailedEvent("wallet_guide1_receive_redpkg_know_click", null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            popup.dismiss();
            GuideFlags.Companion flags = GuideFlags.Companion;
            if (!MmkvStore.companion.decodeBool("m_i_s_w_g_2", false)) {
                fragment.showWithdrawGuide();
            }
        }
    }

    /**
     * Shows the sign-task dialog for the given ad position. Of the three callbacks, only the
     * middle one, a RewardAdCompleteAction built from tag and extra, does work; the fragment is
     * only checked, never used.
     */
    public static final void playRewardAd(WalletFragment fragment, Context context, String tag, String extra,
            AdPositionType position) {
        if (fragment == null) {
            throw null;
        }
        ModuleLocator.instance.get(SignTaskController.class)
                .showTaskDialog(context, position, EmptyAction.INSTANCE,
                        new RewardAdCompleteAction(tag, extra), EmptyAction.INSTANCE);
    }

    /**
     * When canWithdraw is true, shows the ad slot in the activity that ActivityStack holds for the
     * task module's task class. onDismissCallback runs in either case, if it is set.
     */
    public static final void onRedPacketClick(WalletFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (fragment.canWithdraw) {
            ModuleRegistry.instance.get(AdSlot.class)
                    .showInActivity(ActivityStack.Companion.getInstance()
                    .getActivity(ModuleLocator.instance.get(TaskModule.class).getTaskClass()), null);
        }
        Function0<Unit> callback = fragment.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Handles child clicks on a level row. A minimum-coin count of 0 or less shows the
     * no-left-count toast instead. Otherwise the tapped item starts a withdraw, but only if it is
     * a CoinRewardDialog; other items are ignored.
     */
    public static final void onItemClick(WalletFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        if (CoinState.INSTANCE.getMinCoin() <= 0) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            String string = fragment.getString(R.string.mine_has_no_left_count);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mine_has_no_left_count)");
            ToastHelper.showToast(context, string, 0);
        } else {
            Object item = adapter.getItem(position);
            CoinRewardDialog rewardItem;
            if (item instanceof CoinRewardDialog) {
                rewardItem = (CoinRewardDialog) item;
            } else {
                rewardItem = null;
            }
            if (rewardItem != null) {
                fragment.startWithdraw(rewardItem);
            }
        }
    }

    /**
     * Static with no arguments so it can be passed as the step-one popup's dismiss method
     * reference; it only logs an event.
     */
    public static final void onReceiveSheetClick() {
        AnalyticsKt.logDetailedEvent("wallet_guide1_receive_redpkg_bs_click", null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 131070, null);
    }

    /**
     * Creates the ad-slot view and stores it in floatView before asking the ad slot whether it can
     * be shown, so showBanner later works with the same view.
     */
    public static final void initFloatView(WalletFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        fragment.floatView = ModuleRegistry.instance.get(AdSlot.class).createView(fragment.getContext());
        ModuleRegistry.instance.get(AdSlot.class)
                .canShowIn(fragment.getContext(), fragment.getActivity(), fragment.floatView);
    }

    /**
     * Earn-coins tap. Nothing happens unless the task module agrees to start. The reusable
     * progress dialog is shown only when a context exists, but the ad slot is started with a
     * TaskAdListener even without one.
     */
    public static final void onTaskClick(WalletFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (fragment == null) {
            throw null;
        }
        if (ModuleLocator.instance.get(TaskModule.class).tryStart(fragment.getContext())) {
            Context context = fragment.getContext();
            if (context != null) {
                AutoDismissDialog progressDialog = fragment.progressDialog;
                if (progressDialog == null) {
                    progressDialog = new AutoDismissDialog(context, null, null, 6, null);
                }
                fragment.progressDialog = progressDialog;
                progressDialog.show();
            }
            ModuleRegistry.instance.get(AdSlot.class)
                    .startInActivity(fragment.getActivity(), new TaskAdListener(fragment));
        }
    }

    /**
     * The first call creates the view model through the lazy delegate, which runs the CacheManager
     * factory.
     */
    public final CoinStateHolder getViewModel() {
        return (CoinStateHolder) viewModel$delegate.getValue();
    }

    /**
     * Empty: all view setup is done in onViewCreated.
     */
    @Override
    public void initView(Bundle bundle) {}

    /**
     * Posting to the withdraw view delays the guide until the current main-thread work ends,
     * giving the anchor a chance to be laid out; a missing view means no guide.
     */
    public final void scheduleWithdrawGuide() {
        TextView view = (TextView) findViewByIdCached(R.id.tv_withdraw);
        if (view != null) {
            view.post(() -> showWalletGuide(view, this));
        }
    }

    /**
     * Runs the ad-slot calls first, then stops the heart animation, unregisters from EventBus and
     * clears the view cache. The cache is cleared last, so the earn-coins view can still be found
     * in it to stop its loop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ModuleRegistry.instance.get(AdSlot.class).pause();
        ModuleRegistry.instance.get(AdSlot.class).refresh();
        ModuleRegistry.instance.get(AdSlot.class).pause();
        ModuleRegistry.instance.get(AdSlot.class).onLoadStart();
        ModuleRegistry.instance.get(AdSlot.class).update();
        TextView view = (TextView) findViewByIdCached(R.id.tv_earn_coins);
        if (view != null) {
            HeartAnimator.stopHeartAnimLoop(view);
        }
        // Matches the register call in onViewCreated. Without it, a later onViewCreated would
        // register the same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        viewCache.clear();
    }

    /**
     * Called on the main thread for each posted CoinState and refreshes the same three header
     * texts as the withdrawState observer. Here the price is the user-name text parsed as a double
     * and divided by the max coin, so 250 and 100 give 2.5. Non-numeric text makes parseDouble
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserDataUpdate(CoinState userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        TextView view = (TextView) findViewByIdCached(R.id.tv_withdraw_count);
        if (view != null) {
            String string = getString(R.string.mine_wallet_item_withdraw_count);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mine_\u2026llet_item_withdraw_count)");
            // Arrays.copyOf with length 1 only wraps the single value as the format's varargs
            // array.
            String text = String.format(string,
                    Arrays.copyOf(new Object[]{String.valueOf(CoinState.INSTANCE.getMinCoin())}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            view.setText(text);
        }
        TextView coinView = (TextView) findViewByIdCached(R.id.tv_coin);
        if (coinView != null) {
            coinView.setText(CoinState.INSTANCE.getUserName());
        }
        TextView priceView = (TextView) findViewByIdCached(R.id.tv_red_package_price);
        if (priceView != null) {
            String string = getString(R.string.mine_top_red_package_price);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mine_top_red_package_price)");
            String text = String.format(string,
                    Arrays.copyOf(new Object[]{Double.valueOf(Double.parseDouble(CoinState.INSTANCE.getUserName())
                    / CoinState.INSTANCE.getMaxCoin())}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            priceView.setText(text);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AnalyticsKt.logPurchaseEvent("wallet_show", null, null, null, null, null, null, null, null, null, null, 2046,
                null);
        // Each control is looked up separately; a missing id just leaves that control without a
        // listener.
        ImageView redPacketView = (ImageView) findViewByIdCached(R.id.iv_red_packet);
        if (redPacketView != null) {
            redPacketView.setOnClickListener(clicked -> onRedPacketClick(this, clicked));
        }
        TextView withdrawView = (TextView) findViewByIdCached(R.id.tv_withdraw);
        if (withdrawView != null) {
            withdrawView.setOnClickListener(clicked -> onWithdrawClick(this, clicked));
        }
        TextView earnCoinsView = (TextView) findViewByIdCached(R.id.tv_earn_coins);
        if (earnCoinsView != null) {
            earnCoinsView.setOnClickListener(clicked -> onTaskClick(this, clicked));
        }
        TextView legendView = (TextView) findViewByIdCached(R.id.tv_legend);
        if (legendView != null) {
            legendView.setOnClickListener(clicked -> showLegend(this, clicked));
        }
        TextView accountView = (TextView) findViewByIdCached(R.id.tv_account);
        if (accountView != null) {
            accountView.setOnClickListener(WalletFragment::onAccountClick);
        }
        // The adapter reports its enabled state through EnabledChangeCallback, which keeps
        // canWithdraw current, and sends row child clicks to onItemClick.
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rv_withdraw);
        if (recyclerView != null) {
            final class EnabledChangeCallback extends Lambda implements Function1 {
                public EnabledChangeCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    boolean enabled = (Boolean) o;
                    WalletFragment.this.canWithdraw = enabled;
                    return Unit.INSTANCE;
                }
            }
            TaskAdapter taskAdapter = new TaskAdapter(new EnabledChangeCallback());
            adapter = taskAdapter;
            taskAdapter.setOnItemChildClickListener((quickAdapter, child, position) -> onItemClick(this, quickAdapter,
                    child, position));
            recyclerView.setAdapter(taskAdapter);
            recyclerView.addItemDecoration(new TopSpaceDecoration());
        }
        // 第一步引导未展示时先弹第一步，否则在第二步未展示时等数据加载完再弹第二步
        GuideFlags.Companion flags = GuideFlags.Companion;
        // The guide flags persist in MmkvStore, so each step is normally shown once across
        // launches.
        if (!MmkvStore.companion.decodeBool("m_i_s_w_g_1", false)) {
            scheduleWithdrawGuide();
        } else {
            GuideFlags.Companion secondFlags = GuideFlags.Companion;
            if (!MmkvStore.companion.decodeBool("m_i_s_w_g_2", false)) {
                shouldShowWithdrawGuide = true;
            }
        }
        // Registered once per view lifetime and removed in onDestroyView.
        EventBus.getDefault().register(this);
        // Handles each withdrawState value. Loading and Error are ignored, and only Success
        // updates anything. Success data that is not a WithdrawEntity sets withdrawEntity to null,
        // which disables startWithdraw, and leaves the views untouched.
        final class WithdrawStateObserver extends Lambda implements Function1 {
            public WithdrawStateObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                PermissionChecker state = (PermissionChecker) o;
                WalletFragment fragment = WalletFragment.this;
                Intrinsics.checkNotNullExpressionValue(state, "it");
                // The list stays null when the entity has no status, and that null is what setList
                // receives.
                ArrayList list = null;
                if (fragment == null) {
                    throw null;
                }
                if (!(state instanceof PermissionChecker.Loading) && !(state instanceof PermissionChecker.Error)
                        && state instanceof PermissionChecker.Success) {
                    Object data = ((PermissionChecker.Success) state).data;
                    WithdrawEntity entity;
                    if (data instanceof WithdrawEntity) {
                        entity = (WithdrawEntity) data;
                    } else {
                        entity = null;
                    }
                    fragment.withdrawEntity = entity;
                    if (entity != null) {
                        TextView view = (TextView) fragment.findViewByIdCached(R.id.tv_withdraw_count);
                        if (view != null) {
                            String string = fragment.getString(R.string.mine_wallet_item_withdraw_count);
                            Intrinsics.checkNotNullExpressionValue(string,
                                    "getString(R.string.mine_\u2026llet_item_withdraw_count)");
                            String text = String.format(string,
                                    Arrays.copyOf(new Object[]{String.valueOf(CoinState.INSTANCE.getMinCoin())},
                                    1));
                            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                            view.setText(text);
                        }
                        String coinText = CoinState.INSTANCE.getUserName();
                        WithdrawStatus status = entity.getStatus();
                        if (status != null) {
                            Intrinsics.checkNotNullParameter(status, "<this>");
                            list = new ArrayList<>();
                            // One row per daily WithdrawBean. A row is flagged when CoinState's
                            // extra data holds a non-null entry under the level id as a string, so
                            // level id 3 looks up the key 3. A null extra-data map flags no row.
                            for (WithdrawBean bean : status.getWithdrawInfo().getDaily()) {
                                Map map;
                                list.add(new CoinRewardDialog(bean.getDesc(), bean.getLevel_id(), bean.getLevel(),
                                        ((map = CoinState.INSTANCE.getExtraData()) != null
                                        ? map.get(String.valueOf(bean.getLevel_id())) : null) != null));
                            }
                        }
                        BaseQuickAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.setList(list);
                        }
                        // The deferred step-two guide is shown only once, and only after setList,
                        // because its popup anchors on the adapter's contentView.
                        if (fragment.shouldShowWithdrawGuide) {
                            fragment.shouldShowWithdrawGuide = false;
                            fragment.showWithdrawGuide();
                        }
                        TextView coinView = (TextView) fragment.findViewByIdCached(R.id.tv_coin);
                        if (coinView != null) {
                            coinView.setText(coinText);
                        }
                        TextView priceView = (TextView) fragment.findViewByIdCached(R.id.tv_red_package_price);
                        if (priceView != null) {
                            String string = fragment.getString(R.string.mine_top_red_package_price);
                            Intrinsics.checkNotNullExpressionValue(string,
                                    "getString(R.string.mine_top_red_package_price)");
                            String priceText = String.format(string,
                                    Arrays.copyOf(new Object[]{CoinState.INSTANCE.getBalance()}, 1));
                            Intrinsics.checkNotNullExpressionValue(priceText, "format(format, *args)");
                            priceView.setText(priceText);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // The observer is attached before loadData is called, so the states that loadData produces
        // reach it.
        LiveDataExtKt.observeData(this, getViewModel().withdrawState, new WithdrawStateObserver());
        getViewModel().loadData();
        final class HeartAnimAction extends Lambda implements Function0 {
            public HeartAnimAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                TextView view = (TextView) WalletFragment.this.findViewByIdCached(R.id.tv_earn_coins);
                if (view != null) {
                    HeartAnimator.playHeartAnimLoop(view, 0L, null, 3, null);
                }
                return Unit.INSTANCE;
            }
        }
        // Starts the looping heart animation on the earn-coins text after a delay of 300 via
        // runDelayedUntilEvent; onDestroyView stops the loop.
        HandlerUtilsKt.runDelayedUntilEvent(this, 300L, null, new HeartAnimAction(), 2, null);
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches the fragment's root view and
     * caches only a non-null result. Before the view exists, or for an id not in the layout, it
     * returns null and caches nothing, so a later call tries again.
     */
    public View findViewByIdCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Drops every cached view so later lookups search the current hierarchy.
        viewCache.clear();
    }

    /**
     * Does nothing until withdrawEntity is loaded or without a context. The balance is the
     * user-name text parsed and divided by the max coin, and the amount is the level divided by
     * 100.0. For example, 500 and 100 give a balance of 5.0, and level 300 gives 3.0, so the
     * withdraw goes ahead. A lower balance instead signals the ad slot and logs not_enough_show.
     * It then opens a confirm dialog whose close action is WithdrawCloseHandler and whose earn
     * action is EarnCoinsClickHandler.
     */
    public final void startWithdraw(CoinRewardDialog item) {
        if (withdrawEntity != null) {
            int rate = CoinState.INSTANCE.getMaxCoin();
            double balance = Double.parseDouble(CoinState.INSTANCE.getUserName()) / rate;
            double amount = item.level / 100.0;
            Context context = getContext();
            if (context != null) {
                if (balance < amount) {
                    ModuleRegistry.instance.get(AdSlot.class).onSkip();
                    ModuleRegistry.instance.get(AdSlot.class).onTimeout();
                    AnalyticsKt.logPurchaseEvent("not_enough_show", null, null, null, null, null, null, null, null,
                            null, null, 2046, null);
                    ModuleLocator.instance.get(SignTaskController.class)
                            .showConfirmDialog(context, new WithdrawCloseHandler(this),
                                    new EarnCoinsClickHandler(this));
                } else {
                    ModuleRegistry.instance.get(AdSlot.class).onPaused();
                    int levelId = item.levelId;
                    int level = item.level;
                    Context withdrawContext = getContext();
                    // 提现请求进行中时忽略重复点击
                    if (withdrawContext != null && !isWithdrawing) {
                        // The flag is set before the dialog opens, so taps made while it is open
                        // are ignored. The level id, level and amount are captured into both the
                        // success and the fail action.
                        isWithdrawing = true;
                        int capturedLevelId;
                        int capturedLevel;
                        double capturedAmount;
                        ModuleLocator.instance.get(SignTaskController.class)
                                .showRewardDialog(withdrawContext, amount,
                                new WithdrawSuccessAction(this, capturedLevelId = levelId, capturedLevel = level,
                                        capturedAmount = amount),
                                new WithdrawFailAction(this, capturedLevelId, capturedLevel, capturedAmount));
                    }
                }
            }
        }
    }

    /**
     * Shows a reward ad at WALLET_RED_PACKAGE, passing canWithdraw through; with no context
     * nothing happens. AmountCallback writes into the two Refs and OthersTaskCallback reads from
     * them, so the task_for_others request uses the values the ad flow reported. AdShownAction
     * loads the task module's ad into the host activity, but only while the module reports itself
     * valid.
     */
    public final void claimRedPacket() {
        Context context = getContext();
        if (context != null) {
            Ref.DoubleRef amountRef = new Ref.DoubleRef();
            Ref.ObjectRef textRef = new Ref.ObjectRef<>();
            textRef.element = "";
            final class AdShownAction extends Lambda implements Function0 {
                public AdShownAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    if (ModuleLocator.instance.get(TaskModule.class).isValid()) {
                        ModuleLocator.instance.get(TaskModule.class)
                                .loadAd(WalletFragment.getHostActivity(WalletFragment.this), EmptyAction.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            }
            ModuleLocator.instance.get(TaskModule.class)
                    .showRewardAd(context, AdPositionType.WALLET_RED_PACKAGE, new AdShownAction(),
                    new AmountCallback(amountRef, textRef), new OthersTaskCallback(amountRef, textRef),
                    EmptyAction.INSTANCE, canWithdraw);
        }
    }

    /**
     * Queues the step-two guide to run after a delay of 200 via runDelayedUntilEvent. It appears
     * only if the adapter and its contentView exist and the fragment still has an activity.
     */
    public final void showWithdrawGuide() {
        final class WithdrawGuideAction extends Lambda implements Function0 {
            public WithdrawGuideAction() {
                super(0);
            }

            public static final void onBottomSheetClick() {
                AnalyticsKt.logDetailedEvent("wallet_guide2_withdraw_bs_click", null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
            }

            /**
             * The withdraw button starts a withdraw for the first list item unless the adapter's
             * data is empty, then dismisses the popup. The know button logs an event and dismisses
             * it. If neither view is set, it returns and the popup stays open.
             */
            public static final void onButtonClick(WalletFragment fragment, GuidePopup popup, View withdrawView,
                    View knowView) {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                if (withdrawView != null) {
                    AnalyticsKt.logDetailedEvent("wallet_guide2_withdraw_click", null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, 131070, null);
                    BaseQuickAdapter adapter = fragment.adapter;
                    List data;
                    int isEmpty;
                    // isEmpty is 1 only when an adapter exists and its data has size 0; a null
                    // adapter or null data leaves it 0.
                    if (adapter != null && (data = adapter.getData()) != null && data.size() == 0) {
                        isEmpty = 1;
                    } else {
                        isEmpty = 0;
                    }
                    if (isEmpty == 0) {
                        BaseQuickAdapter currentAdapter = fragment.adapter;
                        Intrinsics.checkNotNull(currentAdapter);
                        fragment.startWithdraw((CoinRewardDialog) currentAdapter.getData().get(0));
                    }
                } else {
                    if (knowView == null) {
                        return;
                    }
                    AnalyticsKt.logDetailedEvent("wallet_guide2_withdraw_know_click", null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                }
                popup.dismiss();
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            /**
             * The popup is built like the step-one guide, with the same delay, margin and no
             * cancel. WithdrawGuideListener sets the step-two flag when it shows.
             */
            public final void invoke_2() {
                WalletFragment fragment = WalletFragment.this;
                TaskAdapter taskAdapter = fragment.adapter;
                if (taskAdapter != null) {
                    View contentView = taskAdapter.contentView;
                    if (contentView != null) {
                        PopupBuilder builder = new PopupBuilder();
                        builder.setAnchor(contentView);
                        builder.setDelay(200);
                        builder.setMargin(20);
                        builder.setCancelable(false);
                        builder.setListener(new WithdrawGuideListener());
                        builder.setCloseListener(new GuideDismissListener());
                        GuidePopup popup = builder.build();
                        popup.setOnButtonClick((withdrawView, knowView) -> onButtonClick(fragment, popup,
                                withdrawView, knowView));
                        popup.setOnDismiss(WithdrawGuideAction::onBottomSheetClick);
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            popup.showIn(activity);
                        }
                    }
                }
            }
        }
        HandlerUtilsKt.runDelayedUntilEvent(this, 200L, null, new WithdrawGuideAction(), 2, null);
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every id looked up through findViewByIdCached.
        return R.layout.fragment_wallet;
    }
}
