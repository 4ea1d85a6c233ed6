package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import app.env.AppContext;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import app.resid.task.TaskRepository;
import app.reward.TestModules;
import app.storage2.MmkvStore;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import kotlin.Unit;
import platform.common.core.sign.type.AdPositionType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignRewardDialogsTest {

    private final List<String> adCalls = new ArrayList<>();
    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final TaskRepository tasks = new TaskRepository();
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        MmkvStore.companion.initStore(app);
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(adCalls));
        ModuleRegistry.instance.register(SignTaskController.class.getName(), TestModules.recordingController(calls));
        ModuleRegistry.instance.register(TaskModule.class.getName(), tasks);
        CoinState.INSTANCE.setMinCoin(0);
        CoinState.INSTANCE.setUserName("0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void signCountdownStartsTheRewardVideoWhichFindsNoAdAndCloseEndsTheDialog() {
        CoinState.INSTANCE.setMinCoin(1);
        SignDialog dialog = new SignDialog(activity, 0, () -> { events.add("success"); return Unit.INSTANCE; },
                (amount, ritId) -> { events.add("result"); return Unit.INSTANCE; });
        dialog.show();
        idle(0);
        TextView countdown = dialog.findViewById(R.id.tv_countdown);
        assertEquals("5s", countdown.getText().toString());
        idle(1000);
        assertEquals("4s", countdown.getText().toString());
        assertFalse(adCalls.contains("startInActivity"));

        idle(5000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(adCalls.contains("startInActivity"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoDismissDialog);
        idle(5000);
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("success"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signDialogWithoutRewardsLeftAsksNoAd() {
        SignDialog dialog = new SignDialog(activity, 0, null, null);
        dialog.show();
        dialog.findViewById(R.id.iv_get_reward).performClick();
        assertFalse(adCalls.contains("startInActivity"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_countdown).getVisibility());
        idle(7000);
        assertFalse(adCalls.contains("startInActivity"));
    }

    @Test
    public void homeRedPacketAnswersNoAdAndCloseRunsTheCloseAction() {
        CoinState.INSTANCE.setMinCoin(1);
        tasks.showRewardAd(activity, AdPositionType.HOME_POP, () -> { events.add("closed"); return Unit.INSTANCE; },
                (amount, ritId) -> { events.add("reward"); return Unit.INSTANCE; }, null, null, true);
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertEquals("0/5", ((TextView) dialog.findViewById(R.id.redpkg_progress_tv)).getText().toString());

        dialog.findViewById(R.id.redpkg_bt).performClick();
        assertTrue(adCalls.contains("prepareInActivity"));
        assertFalse(dialog.rewardSending);
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
        assertTrue(calls.isEmpty());

        dialog.findViewById(R.id.redpkg_close_bt).performClick();
        assertEquals(List.of("closed"), events);
        assertFalse(dialog.isShowing());
        assertTrue(adCalls.containsAll(List.of("hide", "start")));
    }

    @Test
    public void wheelLandsOnTheFixedPrizeAndHandsOnToTheLottery() throws Exception {
        CoinState.INSTANCE.setUserName("3000");
        for (int i = 0; i < 5; i++) {
            LoginState.companion.update();
        }
        List<String> finished = new ArrayList<>();
        LotteryDialog dialog = new LotteryDialog(activity, () -> { finished.add("done"); return Unit.INSTANCE; });
        dialog.show();
        dialog.findViewById(R.id.iv_lottery_start).performClick();
        for (int i = 0; i < 400 && dialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        Object[] handOn = calls.get(calls.size() - 1);
        assertEquals("showSignRuleDialog", handOn[0]);
        assertSame(activity, handOn[1]);
        assertSame(dialog.onFinished, handOn[2]);

        // Any other prize opens the luck card.
        LotteryDialog other = new LotteryDialog(activity, null);
        other.show();
        other.prizeWheel.listener.onSelect(2);
        assertEquals("showSignDialog", calls.get(calls.size() - 1)[0]);
        assertFalse(other.isShowing());
        assertTrue(finished.isEmpty());
    }
}
