/*
 * Robolectric tests check the sign-in tab and the dialogs it opens: the sign dialog, the red
 * packet dialog and the lottery wheel. setUp starts the app context, the key-value store and the
 * ad manager. It then registers two proxy modules in ModuleRegistry. The SignTaskController proxy
 * records each call with its arguments into calls. The TaskModule proxy logs each method name into
 * events and answers from taskAnswers. Each test drives the UI and then reads both lists to see
 * which module methods it reached, with which arguments, and in what order. tearDown empties the
 * registry so the next test registers fresh proxies bound to its own lists.
 */
package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cdandroid.cqaccts.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.gromore.GromoreAdManager;
import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import app.env.AppContext;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import app.reward.TestModules;
import app.storage2.MmkvStore;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import platform.common.core.sign.type.AdPositionType;

/**
 * The sign-in tab and the dialogs it owns, with the app's ad module (its hidden keys load no ad) and,
 * while TaskRepository waits for MainActivity2, a task module answering as each test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInControllerTest {

    /**
     * Each entry holds the method name at index 0 and that call's arguments from index 1 onward.
     * For example, popup[2] below is the second argument of showTaskDialog.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * These are per-test answers keyed by TaskModule method name. For example, tryStart set to
     * true lets the sign and red packet dialogs start their reward video.
     */
    private final Map<String, Object> taskAnswers = new HashMap<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The context, the store and the ad manager are set up in this order, before any module is
        // registered or the activity is built.
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        MmkvStore.companion.initStore(app);
        GromoreAdManager.instance.init(app);
        // Modules are registered under their interface's class name, which is the key this
        // registry is given here.
        ModuleRegistry.instance.register(SignTaskController.class.getName(), TestModules.recordingController(calls));
        ModuleRegistry.instance.register(TaskModule.class.getName(), (TaskModule) Proxy.newProxyInstance(TaskModule.class.getClassLoader(),
                new Class<?>[]{TaskModule.class}, (p, m, a) -> {
                    events.add(m.getName());
                    // A method with no answer returns FALSE for boolean, 0L for long and null
                    // otherwise. A proxy that returns null for a primitive return type would throw
                    // a NullPointerException on unboxing.
                    return taskAnswers.getOrDefault(m.getName(), m.getReturnType() == boolean.class ? Boolean.FALSE
                            : m.getReturnType() == long.class ? 0L : null);
                }));
        // The lottery test sets this to "3000" for its own run.
        CoinState.INSTANCE.setUserName("0");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // modules is static, so without this clear the next test would still find proxies bound to
        // this test's lists.
        ModuleRegistry.modules.clear();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * This returns a callback that only records the given name in events, which makes callback
     * order visible.
     */
    private Function0<Unit> note(String name) {
        return () -> { events.add(name); return Unit.INSTANCE; };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabShowsItsDefaultsWhenTheHomeInfoFailsAndItsButtonsOpenTheDialogs() throws Exception {
        // Index 0 of the tab factory is the sign-in tab, which is cast here so the test can reach
        // its fields.
        SignInController tab = (SignInController) TabFragmentFactory.instance.invoke(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The home info answers off the main thread. The loop sleeps in real time, then drains the
        // looper, for at most 50 rounds of 20 ms, which is about one second. It stops as soon as a
        // failure message is posted.
        for (int i = 0; i < 50 && tab.viewModel.failureMessage.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failed", tab.viewModel.failureMessage.getValue());
        assertNull(tab.taskInfo);
        TextView rewardText = (TextView) tab.findCachedView(R.id.reward_text);
        TextView sevenDays = (TextView) tab.findCachedView(R.id.tv_back_sign);
        assertEquals(activity.getString(R.string.sign_reward_sign), rewardText.getText().toString());
        // With no home info, the 7-day entry shows its text formatted with a count of 0.
        assertEquals(activity.getString(R.string.sign_seven_days, 0), sevenDays.getText().toString());
        assertTrue(tab.signInRewardVisible && tab.signInTaskVisible);
        // The home guide shows until closed once; the 7-day entry gets the bouncing icon.
        assertNotNull(activity.findViewById(R.id.animated_icon));
        activity.findViewById(R.id.guide_close).performClick();
        assertNull(activity.findViewById(R.id.guide_close));
        // The default of false means true here proves that closing the guide wrote the flag to
        // storage.
        assertTrue(MmkvStore.companion.decodeBool("h_g_1_c", false));

        tab.findCachedView(R.id.reward_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);
        tab.findCachedView(R.id.iv_red_packet).performClick();
        // The red packet icon goes to TaskModule.showRewardAd, which the TaskModule proxy logged.
        assertTrue(events.contains("showRewardAd"));

        // The 7-day popup reports the next day; its answer moves the entry on.
        tab.findCachedView(R.id.cl_back_sign).performClick();
        // The last recorded call is the 7-day popup. Index 4 holds its answer callback, and
        // invoking that callback leads to the next request.
        Object[] popup = calls.get(calls.size() - 1);
        assertEquals("showTaskDialog", popup[0]);
        assertEquals(AdPositionType.SEVEN_DAY_REWARD, popup[2]);
        ((Function0<?>) popup[4]).invoke();
        // The popup's answer asks for the "task_7days" task. Its callback at index 4 is then run
        // with null.
        Object[] request = calls.get(calls.size() - 1);
        assertEquals("requestTaskByValue", request[0]);
        assertEquals("task_7days", request[1]);
        ((Function1<Object, ?>) request[4]).invoke(null);
        assertTrue(tab.taskLoaded);
        // After that callback the entry's day count moves from 0 to 1.
        assertEquals(activity.getString(R.string.sign_seven_days, 1), sevenDays.getText().toString());
    }

    @Test
    public void signCountdownStartsTheRewardVideoWhichFindsNoAdAndCloseEndsTheDialog() {
        taskAnswers.put("tryStart", true);
        SignDialog dialog = new SignDialog(activity, 0, note("success"), (amount, ritId) -> { events.add("result"); return Unit.INSTANCE; });
        dialog.show();
        // idle(0) runs the tasks already posted without moving the clock, so the first tick shows
        // "5s".
        idle(0);
        TextView countdown = dialog.findViewById(R.id.tv_countdown);
        assertEquals("5s", countdown.getText().toString());
        // After one second the text shows "4s", and tryStart has not been asked yet.
        idle(1000);
        assertEquals("4s", countdown.getText().toString());
        assertFalse(events.contains("tryStart"));

        // At 6000 ms in total, the five-second countdown is over. The countdown text is hidden,
        // tryStart has been called, and a sending dialog is now the latest one shown.
        idle(5000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(events.contains("tryStart"));
        AutoDismissDialog sending = (AutoDismissDialog) ShadowDialog.getLatestDialog();
        // Five more seconds close the sending dialog by itself. The sign dialog stays open, and
        // the result callback never runs because no ad loads.
        idle(5000);
        assertFalse(sending.isShowing());
        assertTrue(dialog.isShowing());
        assertFalse(events.contains("result"));

        // The close button runs the success callback, not the result one, and dismisses the
        // dialog.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(events.contains("result"));
        assertTrue(events.contains("success"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signDialogWhoseTaskModuleRefusesAsksNoAd() {
        // tryStart has no answer in this test, so it returns FALSE. Both callbacks may be null.
        SignDialog dialog = new SignDialog(activity, 0, null, null);
        dialog.show();
        dialog.findViewById(R.id.iv_get_reward).performClick();
        assertTrue(events.contains("tryStart"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_countdown).getVisibility());
        // No sending dialog was opened. The sign dialog is still the latest dialog, both at once
        // and 7000 ms later.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        idle(7000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeRedPacketWaitsOnTheVideoThatFindsNoAdAndCloseRunsTheCloseAction() {
        taskAnswers.put("tryStart", true);
        Function0<Unit> closed = note("closed");
        // The same closed callback goes to both the dialog and the completion handler. A single
        // "closed" entry is enough to show that the close path ran.
        RedPacketDialog dialog = new RedPacketDialog(activity, AdPositionType.HOME_POP, closed,
                new RewardCompletionHandler((amount, ritId) -> { events.add("reward"); return Unit.INSTANCE; }, activity,
                        AdPositionType.HOME_POP, closed, null, null), true);
        dialog.show();
        // The progress text starts at 0 out of 5.
        assertEquals("0/5", ((TextView) dialog.findViewById(R.id.redpkg_progress_tv)).getText().toString());

        dialog.findViewById(R.id.redpkg_bt).performClick();
        // The click marks a reward as being sent and opens the sending dialog.
        assertTrue(dialog.rewardSending);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoDismissDialog);
        idle(6000);
        assertTrue(dialog.isShowing());
        assertFalse(events.contains("reward"));
        // Empty calls means the red packet path never reached SignTaskController.
        assertTrue(calls.isEmpty());

        dialog.findViewById(R.id.redpkg_close_bt).performClick();
        assertTrue(events.contains("closed"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wheelLandsOnTheFixedPrizeAndHandsOnToTheLottery() throws Exception {
        // The user name and a valid task are set only for this test.
        CoinState.INSTANCE.setUserName("3000");
        taskAnswers.put("isValid", true);
        LotteryDialog dialog = new LotteryDialog(activity, note("finished"));
        dialog.show();
        dialog.findViewById(R.id.iv_lottery_start).performClick();
        // The wheel spin needs real time as well as looper time. The loop polls for up to 400
        // rounds of 25 ms, about 10 seconds, and stops once the dialog closes.
        for (int i = 0; i < 400 && dialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        // Landing on the fixed prize hands the activity and the dialog's own onFinished on to
        // showSignRuleDialog.
        Object[] handOn = calls.get(calls.size() - 1);
        assertEquals("showSignRuleDialog", handOn[0]);
        assertSame(activity, handOn[1]);
        assertSame(dialog.onFinished, handOn[2]);

        // Any other prize opens the luck card.
        LotteryDialog other = new LotteryDialog(activity, null);
        other.show();
        // Calling the listener directly with prize 2 skips the spin. Any prize other than the
        // fixed one opens showSignDialog instead.
        other.prizeWheel.listener.onSelect(2);
        assertEquals("showSignDialog", calls.get(calls.size() - 1)[0]);
        assertFalse(other.isShowing());
        // The first dialog's onFinished was only passed on, never run, and the second dialog has
        // none.
        assertFalse(events.contains("finished"));
    }
}
