/*
 * Tests GromoreAdManager's wiring. init registers the singleton as the module registry's AdSlot,
 * and requests under the empty ad keys load nothing. The overlay it creates goes onto the top
 * activity only once the activity stack is ready, and isViewAttached takes it off again. tearDown
 * resets the static ActivityStack instance and the registered modules so each test starts empty.
 */
package app.ads.gromore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdManager;
import app.activity.stack.ActivityStack;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GromoreAdManagerTest {

    @After
    public void tearDown() {
        // Nulling INSTANCE makes the next getInstance build a new stack, so readiness and pushed
        // activities do not carry over.
        ActivityStack.INSTANCE = null;
        ModuleRegistry.modules.clear();
    }

    @Test
    public void initRegistersItAsTheAdSlotWhoseHiddenKeysLoadNothing() {
        GromoreAdManager.instance.init(RuntimeEnvironment.getApplication());
        AdSlot slot = ModuleRegistry.instance.get(AdSlot.class);
        // The registry returns the same singleton that init registered.
        assertSame(GromoreAdManager.instance, slot);

        // The ad keys are hidden (""): a request ends in the caller's own no-ad path.
        final boolean[] heard = {false};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot.showInActivity(activity, new DefaultAdListener() {
            @Override public void onBind() { heard[0] = true; }
            @Override public void onAttached() { heard[0] = true; }
        });
        // Neither onBind nor onAttached fired, and AdManager registered no ad for the request.
        assertFalse(heard[0]);
        assertFalse(slot.isReady());
        assertFalse(slot.isLoaded());
        assertTrue(AdManager.adsByKey.isEmpty());
    }

    @Test
    public void theCloseOverlayGoesOntoTheTopActivityAndComesOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack stack = ActivityStack.Companion.getInstance();
        GromoreAdManager ads = GromoreAdManager.instance;
        View overlay = ads.createView(activity);
        assertNotNull(overlay);

        // nothing is added before the activity stack is ready
        stack.pushActivity(activity);
        // canShowIn returns false while the stack is not ready, and the overlay stays detached.
        assertFalse(ads.canShowIn(activity, activity, overlay));
        assertFalse(overlay.isAttachedToWindow());

        stack.setReady(true);
        assertTrue(ads.canShowIn(activity, activity, overlay));
        // The attach is posted to the main looper, so the overlay is in the window only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.isAttachedToWindow());

        // isViewAttached returns true when it finds the overlay attached and removes it; a second
        // call finds nothing and returns false.
        assertTrue(ads.isViewAttached(activity, overlay));
        assertFalse(overlay.isAttachedToWindow());
        assertFalse(ads.isViewAttached(activity, overlay));
    }
}
