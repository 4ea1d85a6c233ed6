/*
 * Checks the value-reward dialog and the luck-card flow of TaskPresenter, with the ad slot and the
 * sign-task controller replaced by recording test modules. setUp registers these modules in
 * ModuleRegistry under their class names before each test, so the presenter code that looks them
 * up writes to lists the tests read back. The callbacks handed to the code under test increment
 * finished, which shows whether a flow ended and how often.
 */
package reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleRegistry;
import app.reward.RewardTaskHandler;
import app.reward.TestModules;
import app.reward2.RewardValueParser;
import galdaBex.pjq.pqxj.ui.AdSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import platform.common.core.sign.type.AdPositionType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckCardAndValueRewardTest {

    private Activity activity;
    /**
     * Names of the ad slot methods that were called, filled in by the no-fill module.
     */
    private final List<String> adCalls = new ArrayList<>();
    /**
     * One array per controller call: the method name at index 0, then its arguments in order.
     */
    private final List<Object[]> controllerCalls = new ArrayList<>();
    private int finished;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(adCalls));
        ModuleRegistry.instance.register(SignTaskController.class.getName(), TestModules.recordingController(controllerCalls));
    }

    @Test
    public void valueRewardShowsTheAmountClaimHandsTheDialogOnAndCloseRunsOnClose() {
        List<Dialog> claimed = new ArrayList<>();
        // The claim callback receives the dialog itself; the last lambda is the close callback.
        ValueRewardDialog dialog = new ValueRewardDialog(activity, 0.3, d -> { claimed.add(d); return Unit.INSTANCE; }, () -> { finished++; return Unit.INSTANCE; });
        dialog.show();
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.value_reward_amount)).getText().toString());
        // Back does not dismiss the dialog; it ends only through its buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.value_reward_button).performClick();
        assertEquals(1, claimed.size());
        assertSame(dialog, claimed.get(0));
        // Claiming dismisses the dialog without running the close callback, so finished stays at
        // 0.
        assertEquals(0, finished);
        assertFalse(dialog.isShowing());

        // A null claim callback still builds a dialog; only its close button is pressed here.
        ValueRewardDialog second = new ValueRewardDialog(activity, 1.5, null, () -> { finished++; return Unit.INSTANCE; });
        second.show();
        second.findViewById(R.id.value_reward_close).performClick();
        assertEquals(1, finished);
        assertFalse(second.isShowing());
    }

    @Test
    public void luckCardEndsOnceWhenItsVideoFindsNoAd() {
        new TaskPresenter(activity, () -> { finished++; return Unit.INSTANCE; }).show();
        // show() asked the ad slot once; the no-fill module returns no ad, so the flow ends at
        // once, runs the callback once and never reaches the controller.
        assertEquals(List.of("showAtActivity"), adCalls);
        assertEquals(1, finished);
        assertTrue(controllerCalls.isEmpty());
    }

    @Test
    public void luckCardVideoThatClosesOpensTheLuckCardPopupWhoseStartReportsTheTask() {
        TaskPresenter presenter = new TaskPresenter(activity, () -> { finished++; return Unit.INSTANCE; });
        // Calls onParams with a reward value and an id; the presenter responds by asking the
        // controller for the luck-card popup and does not finish yet.
        new RewardTaskHandler(true, presenter).onParams("12.5", "rit-7");

        assertEquals(1, controllerCalls.size());
        Object[] popup = controllerCalls.get(0);
        assertEquals("showTaskDialog", popup[0]);
        assertSame(activity, popup[1]);
        assertEquals(AdPositionType.LUCK_CARD, popup[2]);
        assertEquals(0, finished);

        ((Function0<?>) popup[4]).invoke();
        assertEquals(1, finished);
        Object[] report = controllerCalls.get(1);
        assertEquals("requestTaskByValue", report[0]);
        assertEquals("task_for_others", report[1]);
        // The value string "12.5" reaches the controller as the double 12.5, together with the id
        // "rit-7" and the shared RewardValueParser.
        assertEquals(12.5, (Double) report[2], 0.0);
        assertEquals("rit-7", report[3]);
        assertSame(RewardValueParser.INSTANCE, report[4]);
    }
}
