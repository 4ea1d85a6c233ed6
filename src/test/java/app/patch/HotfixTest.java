/*
 * Walks the hotfix flow with Tinker under Robolectric. It starts from a load result saying no
 * patch was ever installed, so HotfixManager installs Tinker without loading a patch. PatchHandler
 * then records its check time and finds nothing to download. PatchInfo and PatchUtils apply their
 * checks, and handlePatchFile passes an existing file on to Tinker's patch service.
 */
package app.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.TinkerPatchForeService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

import app.env.AppContext;
import app.patch.loader.HotfixManager;
import app.patch.loader2.PatchDownloader;
import app.patch.loader2.PatchHandler;
import app.patch.loader2.PatchUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotfixTest {

    @Test
    public void withNoPatchNothingLoadsOrDownloadsAndAGivenPatchFileIsCheckedThenHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 7, "", false, app.getPackageName(), 0, "ch");
        // what Tinker's loader reports at start when no patch was ever installed
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
        ApplicationLike like = new ApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0L, 0L, loadResult) {
        };

        HotfixManager.onAppCreate(like);
        HotfixManager.install(like);
        assertTrue(Tinker.isTinkerInstalled());
        assertFalse(Tinker.with(app).isTinkerLoaded());
        PatchHandler handler = PatchHandler.getInstance();
        // The check runs off the test thread, so lastCheckTime is polled every 20 ms for up to 5 s
        // until it is set.
        long deadline = System.currentTimeMillis() + 5000;
        while (handler.lastCheckTime == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Robolectric's SystemClock does not move while the test sleeps, so the recorded time
        // equals the current reading.
        assertEquals(SystemClock.elapsedRealtime(), handler.lastCheckTime);
        // no patch is configured: nothing to fetch
        handler.reportAndApply();
        assertNull(PatchDownloader.downloader);

        File patch = new File(app.getFilesDir(), "patch.apk");
        try (FileWriter w = new FileWriter(patch)) {
            w.write("patch bytes");
        }
        String loaded = "0123456789abcdef0123456789abcdef";
        // PatchInfo is invalid when its third argument is empty or equal to the fourth, and valid
        // when the two differ.
        assertFalse(new PatchHandler.PatchInfo(like, "http://127.0.0.1/p", "", null).valid);
        assertFalse(new PatchHandler.PatchInfo(like, "http://127.0.0.1/p", loaded, loaded).valid);
        PatchHandler.PatchInfo info = new PatchHandler.PatchInfo(like, "http://127.0.0.1/p", loaded, "other");
        assertTrue(info.valid);
        // A file that does not exist fails the check even for a valid PatchInfo.
        assertFalse(PatchUtils.verifyFileMd5(new File(app.getFilesDir(), "missing.apk"), info));

        // a file Tinker can't find is refused; one it finds goes to its patch service
        handler.handlePatchFile(new File(app.getFilesDir(), "missing.apk"));
        // getNextStartedService is null, so the missing file started no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        handler.handlePatchFile(patch);
        assertEquals(TinkerPatchForeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
