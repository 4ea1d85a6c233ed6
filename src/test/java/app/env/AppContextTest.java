/*
 * Checks that AppContext.init makes the given Application available through its static getters and
 * decides from the process name whether this is the main process. It also checks that helper
 * classes read their values from that same setup.
 */
package app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;

import app.bridge.LegacyConfigStore;
import app.storage.util.UniqueKeys;
import app.util.ProcessNameHelper;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppContextTest {

    @Test
    public void initHandsTheAppToEveryCallerAndKnowsTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 3, "", false, app.getPackageName(), 0, "");

        assertSame(app, AppContext.getContext());
        assertSame(app, AppContext.getApplication());
        assertTrue(AppContext.isMainProcess());

        // Calling init again replaces the earlier setup. A process name with a suffix after the
        // package name is not the main one.
        AppContext.init(app, 3, "", false, app.getPackageName() + ":push", 0, "");
        assertFalse(AppContext.isMainProcess());
    }

    @Test
    public void theHelpersGiveTheAppsVersionCodeProcessNameAndConfig() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 3, "", false, app.getPackageName(), 0, "");

        // The version code 3 handed to init is what UniqueKeys reports.
        assertEquals(3, UniqueKeys.getAppVersionCode(app));
        assertEquals(app.getPackageName(), ProcessNameHelper.getProcessName(app));
        // the deprecated store reads the remote config through the app's context
        assertEquals("default", new LegacyConfigStore() {}.getStoredProperty("key", "default"));
    }
}
