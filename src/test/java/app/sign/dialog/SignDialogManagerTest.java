/*
 * Robolectric tests that drive SignDialogManager through the SignTaskController it registers in
 * ModuleLocator. They check which dialog each call opens, how the countdowns advance against a
 * paused frame clock, and which callbacks, EventBus posts and ad-slot calls follow. setUp
 * registers two fakes before calling init, so the manager is wired to them: a no-fill ad slot that
 * records each called method name in adCalls, and a TaskModule proxy that records each invoked
 * method name in events. Callbacks built by note append their labels to that same events list, so
 * one list shows module calls and callbacks in the order they happened.
 */
package app.sign.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.model.HomeInfoRefreshEvent;
import app.module.model.TaskModule;
import app.reward.ConfirmCountdownDialog;
import app.reward.CountdownDialog;
import app.reward.EarnCoinsDialog;
import app.reward.LotteryDialog;
import app.reward.RewardDialog;
import app.reward.RewardPopupDialog;
import app.reward.TestModules;
import app.ui.style.resources.ResourceIdsGroupB;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import platform.common.core.sign.type.AdPositionType;
import platform.common.ui.resources.ViewIds;
import platform.shared.core.event.RewardDismissEvent;
import reward.ValueRewardDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignDialogManagerTest {

    private Activity activity;
    private SignTaskController controller;
    /**
     * Holds the ad-slot method names in call order; tests read either the first entry, which is
     * the request made on show, or the last entry, which is the action that followed.
     */
    private final List<String> adCalls = new ArrayList<>();
    /**
     * Both the TaskModule proxy and the note callbacks append here, so one equality check fixes
     * the relative order of module calls and callbacks.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // animation frames follow the clock instead of running to their end at once
        ShadowChoreographer.setPaused(true);
        // setup() runs the activity through create, start and resume, so dialogs shown on it can
        // be attached and made visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(adCalls));
        // The proxy returns null for every method, so only TaskModule methods whose return value
        // the manager ignores or treats as null can be called safely.
        ModuleRegistry.instance.register(TaskModule.class.getName(), (TaskModule) Proxy.newProxyInstance(
                TaskModule.class.getClassLoader(), new Class<?>[]{TaskModule.class}, (p, m, a) -> { events.add(m.getName()); return null; }));
        // init must come after both registrations, and the controller is read back from
        // ModuleLocator only afterwards; that is how the first test can assert that the registered
        // controller is the manager itself.
        new SignDialogManager().init(activity);
        controller = ModuleLocator.instance.get(SignTaskController.class);
        // The default bus is a process-wide singleton, so tearDown must unregister this instance
        // or later tests would still deliver posts to it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    /**
     * Builds a no-argument callback that records its label and returns Unit.INSTANCE, the value a
     * Kotlin Function0<Unit> must give back.
     */
    private Function0<Unit> note(String name) {
        return () -> { events.add(name); return Unit.INSTANCE; };
    }

    /** Lets time pass a frame's worth at a time, as a display would. */
    private void pass(long millis) {
        // The loop advances the looper in 20 ms slices so that the paused choreographer gets a
        // frame in each slice, rather than one jump that skips the frames. For example, 2500 ms
        // becomes 125 slices, and 30 ms rounds up to 2 slices, which is 40 ms.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Both INVISIBLE and GONE count as not shown; an id missing from the dialog's layout makes
     * findViewById return null and the call fail.
     */
    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens each entry point once, checks the dialog type it creates, and finally checks that
     * destroy drops the two dialogs the manager holds.
     */
    @Test
    public void eachCallerFormOpensItsDialog() {
        assertTrue(controller instanceof SignDialogManager);
        controller.showRewardDialog(activity, 0.3, d -> Unit.INSTANCE, note("value closed"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ValueRewardDialog);

        List<Dialog> earned = new ArrayList<>();
        controller.showConfirmDialog(activity, note("earn closed"), d -> { earned.add(d); return Unit.INSTANCE; });
        Dialog earn = ShadowDialog.getLatestDialog();
        assertTrue(earn instanceof EarnCoinsDialog && earn.isShowing());
        // The action button hands the dialog to the callback but leaves it open; only the close
        // button dismisses it.
        earn.findViewById(ResourceIdsGroupB.earnCoinsActionText).performClick();
        assertSame(earn, earned.get(0));
        assertTrue(earn.isShowing());
        earn.findViewById(ResourceIdsGroupB.earnCoinsClose).performClick();
        assertFalse(earn.isShowing());

        controller.showSignRuleDialog(activity, note("lottery closed"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryDialog);
        controller.showCoinDialog(activity, AdPositionType.SIGN_IN, note("coin shown"), note("coin closed"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        controller.showTaskDialog(activity, AdPositionType.LUCK_CARD, note("popup closed"), note("popup init"), note("popup confirmed"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardPopupDialog);

        List<Dialog> timers = new ArrayList<>();
        // Each timer call captures its dialog through the first callback, so timers.get(0) and
        // timers.get(1) follow call order; only the second call takes a positive or negative
        // listener.
        controller.showTimerDialog(activity, true, 3000, d -> { timers.add(d); return Unit.INSTANCE; }, note("timer closed"), note("timer end"));
        controller.showTimerDialogWithListener(activity, false, 3000, d -> { timers.add(d); return Unit.INSTANCE; }, note("confirm timer closed"), note("confirm timer end"), (d, positive) -> Unit.INSTANCE);
        assertTrue(timers.get(0) instanceof CountdownDialog && timers.get(0).isShowing());
        assertTrue(timers.get(1) instanceof ConfirmCountdownDialog && timers.get(1).isShowing());

        // the luck card is a reward video: with no ad it ends at once
        controller.showSignDialog(activity, note("luck card done"));
        // With the ad slot never filling, the reward-video request ends at once, so the done label
        // is already recorded when this line runs.
        assertEquals("showAtActivity", adCalls.get(adCalls.size() - 1));
        assertTrue(events.contains("luck card done"));

        controller.destroy();
        assertFalse(((SignDialogManager) controller).rewardDialog != null);
        assertFalse(((SignDialogManager) controller).taskDialog != null);
    }

    /**
     * Covers the coin dialog from show, through its countdown and reveal, to the button that
     * closes it, and then shows that opening a second coin dialog replaces the first.
     */
    @Test
    public void coinDialogCountsDownFourSecondsThenOffersTheCoinWhoseButtonClosesAndNotifies() {
        controller.showCoinDialog(activity, AdPositionType.SIGN_IN, note("shown"), note("closed"));
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("shown"), events);
        assertEquals("loadStartForContainer", adCalls.get(0));
        // Back is consumed while the countdown runs, so the dialog stays open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The countdown starts at 4 and reads 2 at 2500 ms. At 4500 ms in total it has passed four
        // seconds: the countdown text is hidden and the large coin and result button are shown,
        // while the cash layout stays hidden.
        assertEquals("4", ((TextView) dialog.findViewById(ViewIds.countdownText)).getText().toString());
        pass(2500);
        assertEquals("2", ((TextView) dialog.findViewById(ViewIds.countdownText)).getText().toString());
        assertFalse(shown(dialog, ViewIds.resultButton));
        pass(2000);
        assertFalse(shown(dialog, ViewIds.countdownText));
        assertTrue(shown(dialog, ViewIds.largeCoin) && shown(dialog, ViewIds.resultButton));
        assertFalse(shown(dialog, ViewIds.cashLayout));

        // updateCounter writes into cashText even while cashLayout is not visible, so the value is
        // already there whenever that layout is shown.
        controller.updateCounter(88);
        assertEquals("88", ((TextView) dialog.findViewById(ViewIds.cashText)).getText().toString());

        dialog.findViewById(ViewIds.resultButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("shown", "closed"), events);
        // The button dismisses the dialog, runs the closed callback, posts a HomeInfoRefreshEvent
        // first, and reports a click to the ad slot last.
        assertTrue(posted.get(0) instanceof HomeInfoRefreshEvent);
        assertEquals("onAdClicked", adCalls.get(adCalls.size() - 1));

        // one coin dialog at a time
        controller.showCoinDialog(activity, AdPositionType.NEW_COMER, null, null);
        // Null shown and closed callbacks are accepted here. Showing the second dialog dismisses
        // the first, so only one coin dialog stays open.
        RewardDialog first = (RewardDialog) ShadowDialog.getLatestDialog();
        controller.showCoinDialog(activity, AdPositionType.NEW_COMER, null, null);
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Covers the task popup from its init callback and in-container ad, through its timed reveal,
     * to the confirm button that closes it.
     */
    @Test
    public void taskPopupStartsItsTaskTicksSixSecondsThenRevealsCloseAndConfirm() {
        controller.showTaskDialog(activity, AdPositionType.WALLET_RED_PACKAGE, note("closed"), note("init"), note("confirmed"));
        RewardPopupDialog dialog = (RewardPopupDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("init"), events);
        assertEquals("showInContainer", adCalls.get(0));

        // At 1100 ms the title's counter reads 4s while confirm and close stay hidden. After
        // another 5000 ms, 6100 ms in total, the title is gone and both buttons are shown.
        pass(1100);
        assertEquals("好的 4s", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(shown(dialog, R.id.tv_confirm) || shown(dialog, R.id.iv_close));
        // updateProgress writes the count and hides the count hint; the later check shows that the
        // reveal leaves this count untouched.
        controller.updateProgress(120);
        assertEquals("120", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        assertFalse(shown(dialog, R.id.tv_to_count_hint));

        pass(5000);
        assertTrue(shown(dialog, R.id.tv_confirm) && shown(dialog, R.id.iv_close));
        assertFalse(shown(dialog, R.id.tv_title));
        assertEquals("120", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm runs the confirmed callback before the closed one, then posts a
        // RewardDismissEvent, and the ad slot's last call is display.
        assertEquals(List.of("init", "confirmed", "closed"), events);
        assertTrue(posted.get(0) instanceof RewardDismissEvent);
        assertEquals("display", adCalls.get(adCalls.size() - 1));
    }

    /**
     * Covers both ways out of the lottery dialog: claiming through the value dialog, and closing
     * it, with the ad never filling on either path.
     */
    @Test
    public void lotteryClaimsThroughTheValueDialogAndEndsWhenNoAdComes() {
        // Showing the lottery calls TaskModule.setProgress once, before any callback runs.
        controller.showSignRuleDialog(activity, note("lottery done"));
        LotteryDialog lottery = (LotteryDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("setProgress"), events);

        // The action button opens a ValueRewardDialog showing 0.3. Its button requests an ad, and
        // because none fills, both dialogs close and the done callback runs once.
        lottery.findViewById(R.id.action_button).performClick();
        ValueRewardDialog value = (ValueRewardDialog) ShadowDialog.getLatestDialog();
        assertEquals("0.3", ((TextView) value.findViewById(R.id.value_reward_amount)).getText().toString());
        value.findViewById(R.id.value_reward_button).performClick();
        assertEquals("showForActivity", adCalls.get(adCalls.size() - 1));
        assertFalse(lottery.isShowing() || value.isShowing());
        assertEquals(List.of("setProgress", "lottery done"), events);

        controller.showSignRuleDialog(activity, note("closed"));
        LotteryDialog second = (LotteryDialog) ShadowDialog.getLatestDialog();
        // Closing disables the close button, shows an AutoDismissDialog and requests an ad in the
        // activity. With no fill, the lottery closes and the closed callback is the last event.
        second.findViewById(R.id.close_button).performClick();
        assertFalse(second.findViewById(R.id.close_button).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoDismissDialog);
        assertEquals("requestInActivity", adCalls.get(adCalls.size() - 1));
        assertFalse(second.isShowing());
        assertEquals("closed", events.get(events.size() - 1));
    }
}
