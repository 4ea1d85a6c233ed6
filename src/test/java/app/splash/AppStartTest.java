/*
 * Robolectric tests that start the app as its manifest does and follow it from the launcher's
 * privacy agreement to the main, charging, web and about windows. The runner is given no
 * application in @Config, so the manifest Application runs, and launch asserts this. launch and
 * click are static and package-visible, so MainWindowPathsTest reuses them, together with
 * resetTheStart. tearDown closes whatever windows a test built and then runs resetTheStart, so
 * each test's start begins from the same JVM statics.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;

import com.weldeza.stepcount.components.AppTinkerApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.activity.stack.ActivityStack;
import app.charging.map.SearchHelper;
import app.env.AppContext;
import app.module.core.ModuleRegistry;
import app.privacy.PrivacyAgreementDialog;
import app.privacy.RetainPrivacyDialog;
import app.resources.impl.ModuleImpl;
import app.reward2.SignInController;
import app.sellator.ui.ChargeMapFragment2Test;
import app.ui.MainActivity2;
import app.ui.TabBar;
import app.ui.TabsActivity;
import app.ui.ViewCacheBase;
import app.ui.ViewCacheFragment;
import app.ui.WebViewActivity;
import charging.server.StationServer;

/** The app as the manifest starts it: its Application, the launcher splash with the privacy agreement, the main window. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The main window a test opened: closed after it, so that it leaves no EventBus subscription behind. */
    private ActivityController<MainActivity2> mainWindow;
    /** The charging window a test opened, closed after it. */
    private ActivityController<TabsActivity> chargingWindow;

    /** The config server's setting for AppContext.isRestricted(). */
    private static final String RESTRICTED = "config." + AppContext.SWITCHES + ".restricted";

    @After
    public void tearDown() {
        // The fields stay null in tests that open no such window.
        if (mainWindow != null) {
            mainWindow.close();
        }
        if (chargingWindow != null) {
            chargingWindow.close();
        }
        // This runs after the windows are closed, so their teardown still sees the start's state.
        resetTheStart();
    }

    /** Undoes what the app's start left in the JVM's statics, for the next test's start. */
    static void resetTheStart() {
        // the start made its crash handlers (the in-house one and Bugly's) the JVM's default handler
        Thread.setDefaultUncaughtExceptionHandler(null);
        // With the instance null, the next start builds a new stack instead of reusing one tied to
        // this test's activities.
        ActivityStack.INSTANCE = null;
        // Clearing the map makes the next Application start register its modules afresh.
        ModuleRegistry.modules.clear();
        AdManager.lifecycleTracker = null;
    }

    /**
     * setup() creates and resumes the splash, and idle() then drains main-looper tasks it posted,
     * so the privacy dialog is showing when this returns.
     */
    static ViewCacheFragment launch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppTinkerApplication);
        ViewCacheFragment splash = Robolectric.buildActivity(ViewCacheFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * The click acts on the latest dialog only. The idle that follows lets posted work, such as a
     * new dialog or an activity start, take place before the caller checks it.
     */
    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingThePrivacyAgreementStoresItAndOpensTheMainWindow() {
        ViewCacheFragment splash = launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);

        click(ViewIds.tv_agree);

        assertTrue(PreferenceStore.INSTANCE.isEnabled());
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stack is ready and the ad SDK's tracker points at MainActivity2 even though that
        // activity was only requested, not built.
        assertTrue(ActivityStack.Companion.getInstance().isReady());
        // The ad SDK was set up for the window the splash opened.
        assertEquals(MainActivity2.class, AdManager.lifecycleTracker.mainActivityClass);
    }

    /**
     * Runs a local station server, points SearchHelper at it, and turns on the restricted switch,
     * all before launch so the start reads them.
     */
    @Test
    public void withTheRestrictedSwitchOnAgreeingOpensTheChargingWindowWithTheServersStations() throws Exception {
        StationServer server = new StationServer(StationServer.DATA);
        System.setProperty(SearchHelper.SERVER_PROPERTY, server.start(0));
        System.setProperty(RESTRICTED, "1");
        try {
            ViewCacheFragment splash = launch();
            click(ViewIds.tv_agree);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());

            // The charging window is built from the splash's own intent, so it receives any extras
            // that intent carries.
            chargingWindow = Robolectric.buildActivity(TabsActivity.class, next).setup();
            RecyclerView stations = chargingWindow.get().findViewById(R.id.charge_list);
            // Polls until the list adapter holds five stations loaded from the server.
            ChargeMapFragment2Test.waitFor(() -> stations.getAdapter().getItemCount() == 5);
        } finally {
            System.clearProperty(RESTRICTED);
            System.clearProperty(SearchHelper.SERVER_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void decliningShowsTheRetainDialogAndASecondDeclineFinishesTheApp() {
        ViewCacheFragment splash = launch();
        // The first reject swaps in the retain dialog without finishing the splash. The second
        // reject finishes it, starts no activity and leaves the agreement off.
        click(ViewIds.tv_reject);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RetainPrivacyDialog);
        assertFalse(splash.isFinishing());

        click(ViewIds.tv_reject);

        assertFalse(PreferenceStore.INSTANCE.isEnabled());
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theMainWindowShowsFourTabsSwitchesBetweenThemAndExitsOnASecondBack() {
        launch();
        // launch runs first so the Application start's state exists; the main window is then built
        // directly, without the splash's intent.
        mainWindow = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = mainWindow.get();
        TabBar tabBar = main.findViewById(app.resid.ViewIds.resId05);
        assertEquals(4, tabBar.getChildCount());
        assertTrue(main.tabController.getCurrentFragment() instanceof SignInController);

        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.tabController.getCurrentFragment();
        // The second tab, index 1, must show a fragment of the same class that ModuleImpl
        // provides, and the tab bar's selection must follow the click.
        assertEquals(new ModuleImpl().getFragment().getClass(), shown.getClass());
        assertTrue(shown.isVisible());
        assertEquals(1, tabBar.getCurrentItem());

        // The first back is absorbed and the second finishes the window.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePrivacyLinksOpenTheWebPageAndTheAboutPageOpensItsLinks() {
        ViewCacheFragment splash = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_content);
        Spanned text = (Spanned) content.getText();
        // Taps the first clickable span in the agreement text, which starts WebViewActivity; that
        // activity does not finish on setup.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, web).setup().get().isFinishing());

        // ViewCacheBase acts as the about page here, and its toolbar view starts WebViewActivity.
        Activity about = Robolectric.buildActivity(ViewCacheBase.class).setup().get();
        about.findViewById(app.ui.tabs.ViewIds.toolbarView).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
