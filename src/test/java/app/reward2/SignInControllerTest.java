package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cdandroid.cqaccts.R;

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

import app.analytics2.feature.coin.SignTaskController;
import app.env.AppContext;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import app.resid.task.TaskRepository;
import app.reward.TestModules;
import app.storage2.MmkvStore;
import galdaBex.pjq.pqxj.ui.AdSlot;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import platform.common.core.sign.type.AdPositionType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInControllerTest {

    private final List<String> adCalls = new ArrayList<>();
    private final List<Object[]> calls = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        MmkvStore.companion.initStore(app);
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(adCalls));
        ModuleRegistry.instance.register(SignTaskController.class.getName(), TestModules.recordingController(calls));
        ModuleRegistry.instance.register(TaskModule.class.getName(), new TaskRepository());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabShowsItsDefaultsWhenTheHomeInfoFailsAndItsButtonsOpenTheDialogs() throws Exception {
        SignInController tab = (SignInController) TabFragmentFactory.instance.invoke(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 50 && tab.viewModel.failureMessage.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failed", tab.viewModel.failureMessage.getValue());
        assertNull(tab.taskInfo);
        TextView rewardText = (TextView) tab.findCachedView(R.id.reward_text);
        TextView sevenDays = (TextView) tab.findCachedView(R.id.tv_back_sign);
        assertEquals(activity.getString(R.string.sign_reward_sign), rewardText.getText().toString());
        assertEquals(activity.getString(R.string.sign_seven_days, 0), sevenDays.getText().toString());
        assertTrue(tab.signInRewardVisible && tab.signInTaskVisible);
        // The home guide shows until closed once; the 7-day entry gets the bouncing icon.
        assertNotNull(activity.findViewById(R.id.animated_icon));
        activity.findViewById(R.id.guide_close).performClick();
        assertNull(activity.findViewById(R.id.guide_close));
        assertTrue(MmkvStore.companion.decodeBool("h_g_1_c", false));

        tab.findCachedView(R.id.reward_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);
        tab.findCachedView(R.id.iv_red_packet).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);

        // The 7-day popup reports the next day; its answer moves the entry on.
        tab.findCachedView(R.id.cl_back_sign).performClick();
        Object[] popup = calls.get(calls.size() - 1);
        assertEquals("showTaskDialog", popup[0]);
        assertEquals(AdPositionType.SEVEN_DAY_REWARD, popup[2]);
        ((Function0<?>) popup[4]).invoke();
        Object[] request = calls.get(calls.size() - 1);
        assertEquals("requestTaskByValue", request[0]);
        assertEquals("task_7days", request[1]);
        ((Function1<Object, ?>) request[4]).invoke(null);
        assertTrue(tab.taskLoaded);
        assertEquals(activity.getString(R.string.sign_seven_days, 1), sevenDays.getText().toString());
    }
}
