/*
 * Checks how PermissionHelper answers a request. A permission already held reaches the target's
 * onGranted at once, while a missing one or a forced dialog opens PermissionActivity. From a
 * non-main process, the request goes over a binder to PermissionService instead. The answers list
 * records what the target heard, in order.
 */
package app.permission.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;
import org.hercules.prm.PermissionService;

import app.detect.ProcessNameReader;
import device.guard.annotation.OnPermissionGranted;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    /**
     * Each callback records its kind and the permissions in one string. The other methods are left
     * empty, and getState returns 0.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionCallbacks target = new PermissionCallbacks() {
        public void onGranted(String[] permissions) {
            answers.add("granted " + Arrays.toString(permissions));
        }

        public void onDenied(String[] permissions) {
            answers.add("denied " + Arrays.toString(permissions));
        }

        public void onNeverAskAgain(String[] permissions) {
            answers.add("never " + Arrays.toString(permissions));
        }

        public void onShowRationale(EmptyHolder holder) {
        }

        public void onForceDialog(EmptyHolder holder) {
        }

        public int getState() {
            return 0;
        }
    };

    @Test
    public void aHeldPermissionIsGrantedAtOnceAndAMissingOneIsAskedForOnItsOwnScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // With CAMERA granted on the shadow app, request() answers before it returns.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.newInstance(app).setPermissions(new String[]{Manifest.permission.CAMERA}).setTarget(target).request();
        assertEquals(Arrays.asList("granted [android.permission.CAMERA]"), answers);

        String[] audio = {Manifest.permission.RECORD_AUDIO};
        PermissionHelper.newInstance(app).setPermissions(audio).setTarget(target).request();
        // RECORD_AUDIO is not granted, so request() starts PermissionActivity, whose intent is
        // then used to build and set up the screen.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        // refused, and the system would still ask again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        screen.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied [android.permission.RECORD_AUDIO]", answers.get(1));
    }

    @Test
    public void anAnnotatedTargetWithTheForceDialogFlagIsAskedOnItsOwnScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The target is a plain object with an @OnPermissionGranted method instead of a
        // PermissionCallbacks.
        PermissionHelper helper = PermissionHelper.newInstance(app).setPermissions(new String[]{Manifest.permission.CAMERA})
                .setTarget(new Object() {
                    @OnPermissionGranted
                    void granted(String[] permissions) {
                    }
                });
        helper.forceDialog = true;
        helper.request();
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromAnotherProcessTheLastAnswerOnTheSharedBinderUnbindsTheConnectionThatBoundIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A process name other than the package's own puts the helper on its cross-process path.
        // The finally block resets this name and the shared binder for later tests.
        ProcessNameReader.processName = app.getPackageName() + ":remote";
        final Map<Long, IResultCallback> waiting = new HashMap<>();
        // Binding to PermissionService returns this stub, which only stores each request's
        // callback by its id so the test can answer later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PermissionService.class),
                new IServerBinder.Stub() {
                    public void registerCallback(long requestId, IResultCallback callback) {
                        waiting.put(requestId, callback);
                    }

                    public void requestpermission(long requestId, String[] permissions) {
                    }
                });
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        try {
            PermissionHelper first = PermissionHelper.newInstance(app).setPermissions(audio).setTarget(target);
            first.request();
            // Advancing the main looper lets the first bind complete before the second request is
            // made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            PermissionHelper second = PermissionHelper.newInstance(app).setPermissions(audio).setTarget(target);
            second.request();

            // Each stored callback is denied in turn. After the last answer, no bound connection
            // remains.
            waiting.get(first.requestId).deny(audio);
            waiting.get(second.requestId).deny(audio);
            assertEquals(2, answers.size());
            assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        } finally {
            ProcessNameReader.processName = null;
            PermissionHelper.binder = null;
        }
    }
}
