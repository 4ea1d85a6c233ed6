/*
 * Robolectric tests that follow the main window the launcher opens after the privacy agreement,
 * tab by tab, into the dialogs and screens its buttons lead to, with the network unreachable.
 * openTab reuses AppStartTest.launch and click, builds MainActivity2 from the intent the splash
 * started, makes it visible so clicks reach its views, and selects a tab. Time moves only when the
 * main looper is idled; await also sleeps the test thread so background requests can answer.
 * tearDown closes the static mainWindow, sets it to null because a static field outlives the test
 * instance, and then runs AppStartTest.resetTheStart.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cdandroid.cqaccts.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.app.base.ui.tabs.TabsPlugin;

import app.belnonix.PhraseListFragment;
import app.belnonix.PhraseState;
import app.module.core.ModuleLocator;
import app.reward.RewardPopupDialog;
import app.reward2.RedPacketDialog;
import app.reward2.SignDialog;
import app.reward2.SignInController;
import app.rule.Rule;
import app.ui.MainActivity2;
import app.ui.TabBar;
import app.ui.ViewCacheFragment;
import app.ui.WithdrawDetailActivity;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import wallet.HomeFragment;

/** The main window's tabs as the launcher opens them, each followed to the dialogs and screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowPathsTest {

    /** The main window a test opened: closed after it, so that it leaves no EventBus subscription behind. */
    private static ActivityController<MainActivity2> mainWindow;

    @After
    public void tearDown() {
        if (mainWindow != null) {
            mainWindow.close();
            mainWindow = null;
        }
        AppStartTest.resetTheStart();
    }

    /**
     * idleFor runs every task due within the given span, so idle(0) runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the background requests answer (they end in error offline). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 100 rounds of 20 ms sleep plus 20 ms of looper time, about 2 s of each. If
        // the condition never holds it returns without failing, and the caller's next assertion
        // reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** Launcher, privacy Agree, then the main window it opens, on the given tab. */
    private static Fragment openTab(int tab) {
        ViewCacheFragment splash = AppStartTest.launch();
        AppStartTest.click(ViewIds.tv_agree);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window so performClick reaches views. Idling 100 ms after the tab
        // click lets the fragment switch finish before the current fragment is read.
        mainWindow = Robolectric.buildActivity(MainActivity2.class, next).setup().visible();
        MainActivity2 main = mainWindow.get();
        ((TabBar) main.findViewById(app.resid.ViewIds.resId05)).getChildAt(tab).performClick();
        idle(100);
        return main.tabController.getCurrentFragment();
    }

    /**
     * Returns the latest dialog, which is the one the click opened only if the click opened one;
     * otherwise it is whatever dialog was shown before.
     */
    private static Dialog click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeTabsSignAndRedPacketDialogsAskTheAdWhichNeverComes() throws Exception {
        // The home tab is index 0, the SignInController, and it shows its sign entry text.
        View home = ((SignInController) openTab(0)).getView();
        assertEquals("签到领金币", ((TextView) home.findViewById(R.id.reward_text)).getText().toString());

        Dialog sign = click(home, R.id.reward_layout);
        assertTrue(sign instanceof SignDialog);
        // Views inside a dialog are found through its decor view, since they are not in the
        // activity's view tree.
        Dialog sending = click(sign.getWindow().getDecorView(), R.id.iv_get_reward);
        assertTrue(sending instanceof AutoDismissDialog);
        // the ad keys are hidden strings: the waiting dialog closes by itself and no ad comes
        idle(6000);
        // After 6000 ms the waiting dialog has closed by itself, while the sign dialog stays open
        // until its own close button is pressed.
        assertFalse(sending.isShowing());
        assertTrue(sign.isShowing());
        click(sign.getWindow().getDecorView(), R.id.iv_close);
        assertFalse(sign.isShowing());

        Dialog redPacket = click(home, R.id.iv_red_packet);
        assertTrue(redPacket instanceof RedPacketDialog);
        // The red-packet button behaves the same way: a self-closing waiting dialog, and the
        // red-packet dialog itself stays open until its close button is pressed.
        assertTrue(click(redPacket.getWindow().getDecorView(), R.id.redpkg_bt) instanceof AutoDismissDialog);
        idle(6000);
        assertTrue(redPacket.isShowing());
        click(redPacket.getWindow().getDecorView(), R.id.redpkg_close_bt);
        assertFalse(redPacket.isShowing());
    }

    @Test
    public void sevenDayEntryOpensTheCoinServicesPopupWhoseConfirmMovesTheEntryOn() throws Exception {
        View home = openTab(0).getView();
        Dialog popup = click(home, R.id.cl_back_sign);
        assertTrue(popup instanceof RewardPopupDialog);
        // The confirm button starts INVISIBLE. Idling 7000 ms goes past the six-second reveal that
        // the task popup uses in SignDialogManagerTest, so the confirm click below can take
        // effect.
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.tv_confirm).getVisibility());
        idle(7000);

        click(popup.getWindow().getDecorView(), R.id.tv_confirm);
        TextView entry = home.findViewById(R.id.tv_back_sign);
        // The entry's text changes only after a background request answers, so the check polls
        // until the text ends in 1/7.
        await(() -> entry.getText().toString().endsWith("1/7"));
        assertFalse(popup.isShowing());
        assertEquals("7天签到 1/7", entry.getText().toString());
    }

    @Test
    public void idiomsTabShowsRetryWhenTheFeedFailsAndRetryRequestsAgain() throws Exception {
        PhraseListFragment feed = (PhraseListFragment) openTab(1);
        View retry = feed.getView().findViewById(R.id.retry_layout);
        // The feed's request fails offline, so the retry layout becomes visible once the error is
        // handled.
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // A retry sets the state to Loading at once, and the state then returns to Error when the
        // new request fails.
        assertTrue(feed.getViewModel().stateLiveData.getValue() instanceof PhraseState.Loading);
        await(() -> feed.getViewModel().stateLiveData.getValue() instanceof PhraseState.Error);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void theTabTheRuleOpensWithIsTheTabBarsSelectionToo() {
        ViewCacheFragment splash = AppStartTest.launch();
        AppStartTest.click(ViewIds.tv_agree);
        Intent next = shadowOf(splash).getNextStartedActivity();
        ((TabsPlugin) ModuleLocator.instance.get(Rule.class)).priority = 3;
        // The Rule plugin's priority is set to 3 after the agreement but before the main window is
        // built. Both the controller's index and the tab bar's selection must then read 3.
        mainWindow = Robolectric.buildActivity(MainActivity2.class, next).setup().visible();
        MainActivity2 main = mainWindow.get();
        assertEquals(3, main.tabController.currentIndex);
        assertEquals(3, ((TabBar) main.findViewById(app.resid.ViewIds.resId05)).getCurrentItem());
    }

    @Test
    public void meTabIsTheWalletItLogsItsShowAndItsAccountOpensTheWithdrawRecords() throws Exception {
        HomeFragment wallet = (HomeFragment) openTab(3);
        // A fresh start shows a coin balance of 0.
        assertEquals("0", ((TextView) wallet.getView().findViewById(R.id.tv_coin)).getText().toString());
        // its show event went through the analytics facade to the event sink
        assertTrue(ShadowLog.getLogsForTag("EventSink").stream().anyMatch(item -> item.msg.contains("wallet_show")));
        // ShadowLog keeps log lines by tag, so the show event can be checked; the withdraw button
        // opens a RedPacketDialog.
        assertTrue(click(wallet.getView(), R.id.tv_withdraw) instanceof RedPacketDialog);

        wallet.getView().findViewById(R.id.tv_account).performClick();
        Intent records = shadowOf(wallet.getActivity()).getNextStartedActivity();
        assertEquals(WithdrawDetailActivity.class.getName(), records.getComponent().getClassName());
        // The account view starts WithdrawDetailActivity, which does not finish when set up from
        // that intent.
        assertFalse(Robolectric.buildActivity(WithdrawDetailActivity.class, records).setup().get().isFinishing());
    }
}
