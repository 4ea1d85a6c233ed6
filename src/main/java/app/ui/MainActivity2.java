/*
 * Runs a four-tab home screen: a TabBar drives a FragmentPager that takes its fragments from
 * TabFragmentFactory. Tab changes from the bar, from onNewIntent extras and from the Rule module's
 * priority all end in FragmentPager.onTabSelected. A local broadcast receiver registered in
 * onCreate handles three actions. One logs sign-in analytics, one posts BooleanHolder(true) and
 * may schedule handler message 65539, and one posts BooleanHolder(false) and records lastStopTime.
 * The handler sets pendingRecheck, which onResume consumes to initialize the AdSlot, and onDestroy
 * undoes the EventBus and receiver registrations and clears the handler.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.activity.stack.ActivityStack;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.analytics2.AnalyticsKt;
import app.analytics2.feature.coin.CoinConstants;
import app.analytics2.feature.coin.CoinState;
import app.init.RemoteConfig;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.model.BooleanHolder;
import app.module.model.HomeInfoRefreshEvent;
import app.module.model.TaskModule;
import app.paste.facade.PasteFacade;
import app.resid.StringIds;
import app.resid.ViewIds;
import app.resid.ColorIds;
import app.resid.LayoutIds;
import app.resid.DrawableIds;
import app.reward2.ActivityStateTracker;
import app.reward2.LoginState;
import app.reward2.LotteryDialog;
import app.reward2.SignInController;
import app.reward2.TabFragmentFactory;
import app.reward2.TaskStatusSummarizer;
import app.rule.Rule;
import app.storage2.MmkvStore;
import app.strings.StringDecoder;
import app.ui.main.BaseActivity;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.pager.FragmentPager;
import galdaBex.pjq.xqxjMMp.util.ResToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sdk.deviceid.DeviceIdFacade;

/**
 * Registered as the TabBar's listener in onCreate, so taps on the bar reach onTabSelected;
 * tabLayout comes from findViewById and every use checks it for null, while tabController is
 * assigned early in onCreate.
 */
public final class MainActivity2 extends BaseActivity implements TabBar.OnTabSelectedListener {

    /**
     * Wall-clock milliseconds stored by the third receiver action; while it is still 0 the gap
     * measured by the second action is the whole current epoch time, so that first broadcast
     * schedules the recheck for any timeout below it.
     */
    public long lastStopTime = 0;
    public TabBar tabLayout;
    public FragmentPager tabController;
    /**
     * Set by handler message 65539 and cleared in onResume only when the AdSlot initialization
     * branch runs; otherwise it stays true across later resumes.
     */
    public boolean pendingRecheck = false;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * receives broadcasts sent inside this process.
     */
    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent != (Intent) null) {
                action = intent.getAction();
            }


            // A null intent or an intent without an action is ignored.
            if (action == null) {
                return;
            }

            if (action.equals(StringDecoder.decode(""))) {
                // The sign-in analytics are logged only while this activity is at the top of
                // ActivityStack.
                if (!((ActivityStack.Companion.getInstance().getTopActivity()) instanceof MainActivity2)) return;
                FragmentPager pager = tabController;
                if (pager == null) {
                    // Mirrors a Kotlin lateinit check: reading the pager before onCreate assigns
                    // it throws instead of continuing.
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                    return;
                }

                Fragment currentFragment = ((FragmentPager) pager).getCurrentFragment();
                // Only a tab fragment that is a SignInController can log here; any other current
                // fragment ends the branch.
                SignInController controller = currentFragment instanceof SignInController ? (SignInController) currentFragment : null;
                if (controller == null) {
                    return;
                }

                SignInController ctrl = (SignInController) controller;
                if (ctrl.signInTaskVisible) {
                    AnalyticsKt.logDetailedEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }

                // The two flags are checked independently, so both events can be logged for one
                // broadcast.
                if (ctrl.signInRewardVisible) {
                    AnalyticsKt.logDetailedEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                AnalyticsKt.logPurchaseEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null);
                EventBus.getDefault().post(new BooleanHolder(true));
                // Clears every queued message first, so repeated broadcasts leave at most one
                // pending recheck.
                handler.removeCallbacksAndMessages(null);
                long timeout = RemoteConfig.INSTANCE.getTimeout();
                long gapTime = System.currentTimeMillis() - lastStopTime;
                // Example with timeout 30000: stopped at 1000000 and broadcast at 1040000 gives a
                // gap of 40000, so message 65539 runs after 100 ms; a broadcast at 1020000 (gap
                // 20000) schedules nothing.
                if (gapTime >= timeout) {
                    handler.sendEmptyMessageDelayed(65539, 100L);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                AnalyticsKt.logPurchaseEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null);
                EventBus.getDefault().post(new BooleanHolder(false));
                lastStopTime = System.currentTimeMillis();
                // Cancels a recheck still waiting out its 100 ms delay.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
    /**
     * Bound to the main looper in the instance initializer, so messages run on the UI thread
     * alongside the receiver and lifecycle methods that read and write the same fields.
     */
    public final Handler handler;

    {
        Looper mainLooper = Looper.getMainLooper();
        // Runs the delayed recheck that the receiver schedules with message 65539
        handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
                int what = msg.what;
                if (what == 65539) {
                    // Uses the same not-finished and not-enabled condition that onResume checks
                    // before initializing the AdSlot.
                    boolean taskEnabled = ModuleLocator.instance.get(TaskModule.class).isEnabled();
                    if (!ModuleLocator.instance.get(TaskModule.class).isFinished() && !taskEnabled) {
                        ModuleRegistry.instance.get(AdSlot.class).reset();
                    }

                    pendingRecheck = true;
                    ActivityStack.Companion.getInstance().setDebugMode(true);
                    AnalyticsKt.logPurchaseEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null);
                    PasteFacade.INSTANCE.initWithFlag(MainActivity2.this, true);
                    // Passing 0, 0 turns off the window transition animation for any activity
                    // switch started just before.
                    overridePendingTransition(0, 0);
                }
            }
        };
    }

    /**
     * Switches the pager first and then moves the bar. For example, selectTab(5) maps to -1 and
     * does nothing, and selectTab(2) does nothing while the bar already shows tab 2.
     */
    public final void selectTab(int targetTabIndex) {
        // Only indices 0..3 are valid tabs; anything else is ignored
        if (!(targetTabIndex != 0)) {
            targetTabIndex = 0;
        } else if (!(targetTabIndex != 1)) {
            targetTabIndex = 1;
        } else if (!(targetTabIndex != 2)) {
            targetTabIndex = 2;
        } else targetTabIndex = !(targetTabIndex != 3) ? 3 : -1;

        if (targetTabIndex != -1) {
            TabBar tabLayout = MainActivity2.this.tabLayout;
            // A missing TabBar counts as not selected, so the pager still switches.
            boolean alreadySelected = tabLayout != null && ((TabBar) tabLayout).getCurrentItem() == targetTabIndex;
            if (!alreadySelected) {
                FragmentPager tabController2 = MainActivity2.this.tabController;
                if (tabController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                    return;
                }

                FragmentPager pager = tabController2;
                pager.onTabSelected(targetTabIndex);
                TabBar tabLayout2 = MainActivity2.this.tabLayout;
                if (tabLayout2 != null) {
                    TabBar tabBar = tabLayout2;
                    int indexAsInt = targetTabIndex;
                    tabBar.setCurrentItem(indexAsInt);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        final class ShowToastAction extends Lambda implements Function0 {
            ShowToastAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                ResToast.showResToast(MainActivity2.this, StringIds.resId01, 0);
                return Unit.INSTANCE;
            }
        }
        ShowToastAction showToastAction = new ShowToastAction();
        // The mask 1 tells the Kotlin default-argument bridge to use the declared default for the
        // first argument instead of the 0L passed.
        ActivityStack.throttle$default(ActivityStack.Companion.getInstance(), 0L, showToastAction, 1, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.resId08);

        tabLayout = findViewById(ViewIds.resId05);
        TabBar descVis = tabLayout;
        if (descVis != null) {
            TabBar tabBar = descVis;
            // Four items, matching the 0..3 range selectTab accepts and the page count of 4 given
            // to FragmentPager; the third item uses one drawable for both states.
            TabBar.TabItem[] tabItems = new TabBar.TabItem[]{
                    new TabBar.TabItem(DrawableIds.resId01, DrawableIds.resId15, ColorIds.resId02, ColorIds.resId01, StringIds.resId03),
                    new TabBar.TabItem(DrawableIds.resId04, DrawableIds.resId07, ColorIds.resId02, ColorIds.resId01, StringIds.resId06),
                    new TabBar.TabItem(DrawableIds.resId11, DrawableIds.resId11, ColorIds.resId02, ColorIds.resId01, StringIds.resId05),
                    new TabBar.TabItem(DrawableIds.resId06, DrawableIds.resId09, ColorIds.resId02, ColorIds.resId01, StringIds.resId02)
            };
            tabBar.setItems(tabItems);
        }


        FragmentPager fragmentPager = new FragmentPager(this, ViewIds.resId29, 4);
        tabController = (FragmentPager) fragmentPager;
        TabFragmentFactory factory = TabFragmentFactory.instance;
        TabFragmentFactory tabFragmentFactory = factory;
        fragmentPager.setFragmentFactory(tabFragmentFactory);
        // A Rule priority of -1 means no rule; any other value is used directly as the starting
        // tab index, without selectTab's 0..3 check, and prepare() follows.
        boolean ruleEnabled = ModuleLocator.instance.get(Rule.class).getPriority() != -1;
        if (ruleEnabled) {
            FragmentPager tabController2 = tabController;
            if (tabController2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                return;
            }

            FragmentPager pager = tabController2;
            int priority = ModuleLocator.instance.get(Rule.class).getPriority();
            pager.onTabSelected(priority);
            ModuleLocator.instance.get(Rule.class).prepare();

        } else {
            FragmentPager tabController3 = tabController;
            if (tabController3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                return;
            }

            FragmentPager pager = tabController3;
            pager.onTabSelected(0);
        }

        TabBar tabLayout2 = tabLayout;
        if (tabLayout2 != null) {
            // The listener is attached after the initial selection, so that selection is not
            // routed back through onTabSelected.
            tabLayout2.setSelectedTabListener((TabBar.OnTabSelectedListener) this);
        }

        TabBar descVis2 = tabLayout;
        if (descVis2 != null) {
            TabBar tabBar = descVis2;
            // Syncs the bar to whatever page the pager ended on.
            tabBar.setCurrentItem(tabController.currentIndex);
        }

        LoginState.Companion loginState = LoginState.companion;
        String key = StringDecoder.decode("");
        String key2 = key;
        MmkvStore.companion.encodeBool(key2, false);
        // Required for the two @Subscribe methods below to receive events; undone in onDestroy.
        EventBus.getDefault().register(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        LocalBroadcastManager manager = localBroadcastManager;
        BroadcastReceiver screenStateReceiver2 = screenStateReceiver;
        IntentFilter intentFilter = new IntentFilter();
        // These three actions correspond to the receiver's three branches.
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        manager.registerReceiver(screenStateReceiver2, intentFilter);
        ActivityStateTracker activityStateTracker = ActivityStateTracker.instance;
        ActivityStateTracker tracker = activityStateTracker;
        Intrinsics.checkNotNullParameter(this, StringDecoder.decode(""));
        AnalyticsKt.logPurchaseEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModuleRegistry.instance.get(AdSlot.class).clearCache();
        ModuleRegistry.instance.get(AdSlot.class).onResume();
        ModuleRegistry.instance.get(AdSlot.class).onError();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(screenStateReceiver);
        ActivityStateTracker activityStateTracker = ActivityStateTracker.instance;
        ActivityStateTracker tracker = activityStateTracker;
        Intrinsics.checkNotNullParameter(this, StringDecoder.decode(""));
        // Drops a pending 65539 message so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one that first launched
        // the activity.
        setIntent(intent);
        Intent flag = getIntent();
        Intrinsics.checkNotNullExpressionValue(flag, StringDecoder.decode(""));
        Intent intent2 = flag;
        Intent it = intent2;
        Bundle newItent = it.getExtras();
        // Without extras, or without the key, the index is -1, which selectTab ignores.
        int resData = newItent != (Bundle) null ? newItent.getInt(StringDecoder.decode(""), -1) : -1;
        Bundle argData = newItent;
        Bundle bundle = argData;
        if (argData != null) {
            bundle.getInt(StringDecoder.decode(""), -1);
        }
        int descVis = 16;
        argData = newItent;
        bundle = argData;
        if (argData != null) {
            bundle.getInt(StringDecoder.decode(""), descVis);
        }
        selectTab(resData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshHomeInfo(HomeInfoRefreshEvent event) {
        Intrinsics.checkNotNullParameter(event, StringDecoder.decode(""));
        CoinState cs = CoinState.INSTANCE;
        cs.getMinCoin();
        if (ModuleLocator.instance.get(TaskModule.class).isValid() && !LoginState.companion.isLoggedIn() && ActivityStack.Companion.getInstance().isReady()) {
            Activity topActivity2 = ActivityStack.Companion.getInstance().getTopActivity();
            if (topActivity2 == null || topActivity2.isFinishing() || topActivity2.isDestroyed() || TaskStatusSummarizer.rewardState == 1) {
            } else {
                Intrinsics.checkNotNullParameter(topActivity2, StringDecoder.decode(""));
                LotteryDialog lotteryDialog = new LotteryDialog(topActivity2, null);
                lotteryDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshUserData(CoinConstants event) {
        Intrinsics.checkNotNullParameter(event, StringDecoder.decode(""));
        // Fetches tasks with the shared TaskInfoCallback.
        ModuleLocator.instance.get(TaskModule.class).fetchTasks(TaskInfoCallback.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the Rule priority on every resume, this time through selectTab, so an index
        // outside 0..3 is ignored.
        boolean ruleEnabled = ModuleLocator.instance.get(Rule.class).getPriority() != -1;
        if (ruleEnabled) {
            int priority = ModuleLocator.instance.get(Rule.class).getPriority();
            selectTab(priority);
            ModuleLocator.instance.get(Rule.class).prepare();
        }

        boolean taskEnabled = ModuleLocator.instance.get(TaskModule.class).isEnabled();
        boolean finished = ModuleLocator.instance.get(TaskModule.class).isFinished();
        // pendingRecheck is consumed only when the AdSlot actually gets initialized.
        if (pendingRecheck) {
            if (!finished && !taskEnabled) {
                pendingRecheck = false;
                ModuleRegistry.instance.get(AdSlot.class).initializeInActivity(MainActivity2.this, null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decode(""));
        super.onSaveInstanceState(outState);
        outState.putParcelable(StringDecoder.decode(""), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes device ids every time the activity becomes visible.
        DeviceIdFacade.refreshStatus();
        DeviceIdFacade.initDeviceIds();
        DeviceIdFacade.refreshIds();
    }

    @Override
    public void onTabSelected(int tabPosition) {
        // Tab 3 first ends the AdSlot for this activity, then the pager switches as for any other
        // tab.
        boolean descVis = tabPosition == 3;
        if (descVis) {
            ModuleRegistry.instance.get(AdSlot.class).finishInActivity(MainActivity2.this, null);
        }

        FragmentPager tabController2 = tabController;
        if (tabController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            return;
        }

        FragmentPager pager = tabController2;
        int idx = tabPosition;
        pager.onTabSelected(idx);
    }
}
