/*
 * Robolectric tests for DrawerActivity. They check that the fragment container holds a
 * ChargeMapFragment after setup and again after the activity is recreated. They also check that
 * the menu button moves the drawer from closed to open at the start edge.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cdandroid.cqaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.sellator.ui.ChargeMapFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerActivityTest {

    @Test
    public void showsTheChargingHomeWhoseMenuButtonOpensTheNavigationDrawer() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // Runs the work posted during setup, such as pending fragment transactions, so the
        // container is read after they commit.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChargeMapFragment);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer must start closed, or the later assertion would pass without the click doing
        // anything.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.findViewById(R.id.menu_button).performClick();
        // the drawer slides in as it is drawn
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the main looper clock 20 ms, so the 60 steps give the slide 1.2 s.
            // Calling computeScroll by hand steps the drawer's settling, because no real draw pass
            // runs here.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theChargingHomeIsShownAgainWhenTheWindowIsRecreated() {
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        // recreate takes the activity through destroy and create with its saved state. The idle
        // below lets the new instance's fragment work finish before the container is read.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ChargeMapFragment);
    }
}
