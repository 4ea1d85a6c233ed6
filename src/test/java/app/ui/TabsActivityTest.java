/*
 * Drives TabsActivity through its tab buttons and checks which fragment fills the container after
 * each click. It also checks the activity that the More tab's primary action starts, and that the
 * More tab's fragment survives a recreate.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.cdandroid.cqaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.carbon.ui.ActionFragment;
import app.carbon.ui.CarbonSavingFragment;
import app.carbon.ui.HomeFragment;
import app.sellator.ui.ChargeMapFragment2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabsActivityTest {

    /**
     * Idles the main looper first, so the fragment transaction started by a tab click has
     * committed before the container is read.
     */
    private static Fragment shown(TabsActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsSwitchBetweenMapCarbonMyCarAndMoreWhoseFirstButtonOpensTheAboutPage() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The map tab's fragment is the one shown at start, before any tab is clicked.
        assertTrue(shown(activity) instanceof ChargeMapFragment2);

        activity.findViewById(R.id.tab_second).performClick();
        assertTrue(shown(activity) instanceof CarbonSavingFragment);
        activity.findViewById(R.id.tab_third).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.tab_more).performClick();
        assertTrue(shown(activity) instanceof ActionFragment);

        // The primary action sits in the More tab's fragment. Robolectric only records the intent
        // it starts, so the assertion reads that intent's component and launches nothing.
        activity.findViewById(R.id.action_primary).performClick();
        assertEquals(ViewCacheBase.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Going back to the map tab after the others shows that switching works in both
        // directions, not only forward.
        activity.findViewById(R.id.tab_map).performClick();
        assertTrue(shown(activity) instanceof ChargeMapFragment2);
    }

    @Test
    public void theMoreTabIsKeptWhenTheWindowIsRecreated() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        // The More tab is picked before the recreate, so the test can tell a restored selection
        // from the default map tab.
        controller.get().findViewById(R.id.tab_more).performClick();
        assertTrue(shown(controller.get()) instanceof ActionFragment);

        controller.recreate();
        // The controller now returns the new instance, and the helper reads that one's container.
        assertTrue(shown(controller.get()) instanceof ActionFragment);
    }
}
