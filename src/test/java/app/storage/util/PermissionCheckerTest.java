/*
 * Checks that PermissionChecker follows PreferenceStore's agreed flag: event reporting is off
 * before agreement, session reporting and isEnabled are on after setAgreed(true), and debug
 * logging is off again after setAgreed(false). AppContext is given the application before any
 * check.
 */
package app.storage.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.env.AppContext;
import app.splash.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionCheckerTest {

    @Test
    public void analyticsReportOnlyWhileThePrivacyPolicyIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setContext(app);

        // Nothing in this test has stored an agreement yet, so the first answer is false.
        assertFalse(PermissionChecker.canReportEvent(app));
        PreferenceStore.INSTANCE.setAgreed(true);
        assertTrue(PermissionChecker.canReportSession(app));
        assertTrue(PermissionChecker.isEnabled());
        PreferenceStore.INSTANCE.setAgreed(false);
        assertFalse(PermissionChecker.canLogDebug(app));
    }
}
