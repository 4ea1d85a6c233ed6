/*
 * Robolectric tests of AdManager's ad registry. parseKey reads an ad type and slot id from
 * AdConfig.overrideIds, loadAd registers one ad per key and reports to the caller's listener,
 * showAd and isReady ignore unknown keys, and destroyAd releases an ad. setUp gives each test a
 * live activity, a container and an empty override map; tearDown clears the static adsByKey and
 * the overrides so registrations do not leak between tests. No ad is filled in these runs, so each
 * load ends in the listener's failure entry.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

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
        /**
         * Labels in call order; each listener method records the event name the assertions expect,
         * so onBind is recorded as failed and onParams as closed.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onRequest() { calls.add("request"); }
        @Override public void onBind() { calls.add("failed"); }
        @Override public void onReady() { calls.add("loaded"); }
        @Override public void onAttached() { calls.add("shown"); }
        @Override public void onDefault() { calls.add("clicked"); }
        @Override public void onParams(String value, String ritId) { calls.add("closed"); }
    }

    /** A loaded express ad: it keeps the one listener the SDK calls on its show and click. */
    static class ExpressAd implements GMNativeAd {
        /**
         * Set by setNativeAdListener; the test calls it directly to play the SDK's show and click.
         */
        GMNativeAdListener listener;

        @Override public int getAdImageMode() { return 0; }
        @Override public String getTitle() { return "title"; }
        @Override public String getDescription() { return "description"; }
        @Override public String getImageUrl() { return null; }
        @Override public List<String> getImageList() { return null; }
        @Override public String getVideoUrl() { return null; }
        @Override public boolean isReady() { return true; }
        @Override public boolean isExpressAd() { return true; }
        @Override public GMAdEcpmInfo getShowEcpm() { return null; }
        @Override public void setNativeAdListener(GMNativeAdListener listener) { this.listener = listener; }
        @Override public void setUseCustomVideo(boolean useCustomVideo) { }
        @Override public void registerView(Activity activity, TTNativeAdView container, List<View> clickViews,
                                           List<View> creativeViews, GMViewBinder binder) { }
        @Override public void render() { }
        @Override public View getExpressView() { return null; }
        @Override public void destroy() { }
    }

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // A fresh map for each test, since parseKey reads every ad id from it.
        AdConfig.overrideIds = new HashMap<>();
    }

    @After
    public void tearDown() {
        // adsByKey is static, so without clearing it an ad registered in one test would be reused
        // by the next.
        AdManager.adsByKey.clear();
        AdConfig.overrideIds = null;
    }

    @Test
    public void parseKeyReadsTypeAndSlotFromTheOverrideIds() {
        // The assertions below fix the format as type_slot: 7_abc_x gives slot abc with type 7,
        // ignoring what follows a second underscore; an empty slot, a non-numeric type, type 0, a
        // value with no underscore or a key that is absent all give null.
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
            // Key and id are built per type, so type 7 gives key slot7 mapped to 7_id7.
            String key = "slot" + type;
            AdConfig.overrideIds.put(key, type + "_id" + type);
            RecordingListener listener = new RecordingListener();

            AdManager.loadAd(AdManager.instance, activity, key, container, true, false, 0, listener, 0);

            // The type is the assertion message, so a failure names the load path that broke.
            assertEquals(type, java.util.Arrays.asList("request", "failed"), listener.calls);
            assertTrue(type, AdManager.adsByKey.containsKey(key));
            // The failed ad stays registered but is neither ready nor loaded.
            assertFalse(type, AdManager.instance.isReady(key));
            assertFalse(type, AdManager.adsByKey.get(key).isLoaded);

            // a second request reuses the registered ad with the new listener and fails again
            RecordingListener again = new RecordingListener();
            BaseAd ad = AdManager.adsByKey.get(key);
            AdManager.loadAd(AdManager.instance, activity, key, container, true, false, 0, again, 0);
            // The same instance comes back, so loadAd looks up the key before it creates an ad.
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

        // None of the three calls reached the listener, not even the request entry, and nothing
        // was registered.
        assertTrue(listener.calls.isEmpty());
        assertTrue(AdManager.adsByKey.isEmpty());
        assertFalse(AdManager.instance.isReady(""));
    }

    @Test
    public void anExpressAdReportsItsShowAndClickToTheCallersListener() {
        AdConfig.overrideIds.put("native", "7_id");
        RecordingListener listener = new RecordingListener();
        AdManager.loadAd(AdManager.instance, activity, "native", container, true, false, 0, listener, 0);
        // The cast holds because type 7 loads through a NativeAdController.
        NativeAdController controller = (NativeAdController) AdManager.adsByKey.get("native");
        ExpressAd ad = new ExpressAd();
        // The failed load left no native ad, so the test installs the fake one to be shown.
        controller.nativeAd = ad;

        // showAd installs the SDK listener on the fake ad; the next two calls play the SDK's show
        // and click through it.
        controller.showAd(false);
        ad.listener.onAdShow();
        ad.listener.onAdClick();

        // request and failed come from the load; shown and clicked follow from onAdShow and
        // onAdClick.
        assertEquals(java.util.Arrays.asList("request", "failed", "shown", "clicked"), listener.calls);
    }

    @Test
    public void destroyAdReleasesTheAdAndForgetsItsKey() {
        AdConfig.overrideIds.put("native", "7_id");
        // A null listener: loadAd has to accept a caller that listens to nothing.
        AdManager.loadAd(AdManager.instance, activity, "native", container, true, false, 0, null, 0);
        NativeAdController controller = (NativeAdController) AdManager.adsByKey.get("native");
        // A child in the container checks that destroyAd also empties the container.
        container.addView(new FrameLayout(activity));

        AdManager.instance.destroyAd("native");

        // destroyAd removes the key and clears the controller's activity and loader.
        assertFalse(AdManager.adsByKey.containsKey("native"));
        assertNull(controller.activity);
        assertNull(controller.loader);
        assertEquals(0, container.getChildCount());
    }
}
