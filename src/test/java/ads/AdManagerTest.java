package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    /** Records the listener methods an ad reaches. */
    static class RecordingListener extends DefaultAdListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onRequest() { calls.add("request"); }
        @Override public void onBind() { calls.add("failed"); }
        @Override public void onReady() { calls.add("loaded"); }
        @Override public void onAttached() { calls.add("shown"); }
        @Override public void onParams(String value, String ritId) { calls.add("closed"); }
    }

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        AdConfig.overrideIds = new HashMap<>();
    }

    @After
    public void tearDown() {
        AdManager.adsByKey.clear();
        AdConfig.overrideIds = null;
    }

    @Test
    public void parseKeyReadsTypeAndSlotFromTheOverrideIds() {
        AdConfig.overrideIds.put("feed", "7_abc_x");
        AdConfig.overrideIds.put("noSlot", "7_");
        AdConfig.overrideIds.put("badType", "x_abc");
        AdConfig.overrideIds.put("zeroType", "0_abc");
        AdConfig.overrideIds.put("noType", "abc");

        assertEquals(new Pair<>("abc", 7), AdManager.instance.parseKey("feed"));
        assertNull(AdManager.instance.parseKey("noSlot"));
        assertNull(AdManager.instance.parseKey("badType"));
        assertNull(AdManager.instance.parseKey("zeroType"));
        assertNull(AdManager.instance.parseKey("noType"));
        assertNull(AdManager.instance.parseKey("unknown"));
    }

    @Test
    public void anAdThatFindsNoFillReportsTheFailureToTheCallersListener() {
        // native controller, native and reward video: three load paths onto the SDK
        for (String type : new String[]{"7", "2", "8"}) {
            String key = "slot" + type;
            AdConfig.overrideIds.put(key, type + "_id" + type);
            RecordingListener listener = new RecordingListener();

            AdManager.loadAd(AdManager.instance, activity, key, container, true, false, 0, listener, 0);

            assertEquals(type, java.util.Arrays.asList("request", "failed"), listener.calls);
            assertTrue(type, AdManager.adsByKey.containsKey(key));
            assertFalse(type, AdManager.instance.isReady(key));
            assertFalse(type, AdManager.adsByKey.get(key).isLoaded);

            // a second request reuses the registered ad with the new listener and fails again
            RecordingListener again = new RecordingListener();
            BaseAd ad = AdManager.adsByKey.get(key);
            AdManager.loadAd(AdManager.instance, activity, key, container, true, false, 0, again, 0);
            assertEquals(ad, AdManager.adsByKey.get(key));
            assertEquals(type, java.util.Arrays.asList("request", "failed"), again.calls);
        }
    }

    @Test
    public void anEmptyOrUnknownKeyCreatesNothing() {
        // The app's hidden ad keys are "": loadAd, showAd and isReady stop there.
        RecordingListener listener = new RecordingListener();
        AdManager.loadAd(AdManager.instance, activity, "", container, true, false, 0, listener, 0);
        AdManager.showAd(AdManager.instance, "", null, 0, 6);
        AdManager.loadAd(AdManager.instance, activity, "unknown", container, true, false, 0, listener, 0);

        assertTrue(listener.calls.isEmpty());
        assertTrue(AdManager.adsByKey.isEmpty());
        assertFalse(AdManager.instance.isReady(""));
    }

    @Test
    public void destroyAdReleasesTheAdAndForgetsItsKey() {
        AdConfig.overrideIds.put("native", "7_id");
        AdManager.loadAd(AdManager.instance, activity, "native", container, true, false, 0, null, 0);
        NativeAdController controller = (NativeAdController) AdManager.adsByKey.get("native");
        container.addView(new FrameLayout(activity));

        AdManager.instance.destroyAd("native");

        assertFalse(AdManager.adsByKey.containsKey("native"));
        assertNull(controller.activity);
        assertNull(controller.loader);
        assertEquals(0, container.getChildCount());
    }
}
