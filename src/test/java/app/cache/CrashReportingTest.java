/*
 * Robolectric tests of crash reporting. After initDebug, CrashHandler catches an uncaught
 * exception on a thread, collects it into a CacheStore with the collectors' files, and sends it as
 * an UpdateInfo to CrashRecoveryService. When init starts Bugly after initDebug, the final default
 * handler is a LoggingExceptionHandler wrapping a Bugly handler. An UpdateInfo carrying a
 * CacheStore survives a Parcel round trip. The default uncaught handler is process-wide, so it is
 * saved before each test and restored after it, and the start flags are reset so that every test
 * installs anew.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import app.crash.LoggingExceptionHandler;
import app.crash.collect.ProcessLogCollector;
import app.crash2.UpdateInfo;
import app.enummap.IoCloser;
import android.os.Parcel;
import android.os.Process;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;
import app.crash3.CrashReportHelper;
import app.env.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportingTest {
    Thread.UncaughtExceptionHandler saved;
    Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Sends Robolectric's log output to standard out.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        saved = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 7, "", false, app.getPackageName(), 0, "ch");
        // CrashHandler.installed is static, so it is reset to let initDebug install the handler
        // again in this test.
        CrashHandler.installed = false;
        // Bugly starts once a process: let it start again if an earlier test class (the app start) started it
        Field once = Class.forName("com.tencent.bugly.proguard.p").getDeclaredField("e");
        // Both start flags are set through reflection, one on the class itself (null target) and
        // one on the CrashModule instance.
        once.setAccessible(true);
        once.setBoolean(null, false);
        Field started = CrashModule.class.getDeclaredField("d");
        started.setAccessible(true);
        started.setBoolean(CrashModule.getInstance(), false);
    }

    @After
    public void tearDown() {
        // Restoring the saved handler keeps the handlers installed here from catching exceptions
        // in later tests.
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void crashOnAThreadIsCollectedStoredAndHandedToTheUploadService() throws Exception {
        // Written before initDebug so that a collector can find it; the report directory later
        // holds a copy named trace.txt.
        try (FileWriter w = new FileWriter(new File(app.getExternalCacheDir(), "trace.txt"))) {
            w.write("cached trace");
        }
        CrashReportHelper.instance.initDebug(app, "ch");
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join returns only after the exception has been handled on that thread, so the service
        // start is already recorded.
        thread.join();

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CrashRecoveryService.class.getName(), intent.getComponent().getClassName());
        // The start is only recorded, so the service is created and given its command by hand;
        // received keeps what it got, and the last entry is this crash.
        Robolectric.buildService(CrashRecoveryService.class, intent).create().startCommand(0, 1);
        UpdateInfo info = CrashRecoveryService.received.get(CrashRecoveryService.received.size() - 1);
        CacheStore report = info.cacheStore;
        assertEquals("boom", report.error.getMessage());
        // The report tag is the package name followed by ":HANDLED".
        assertEquals(app.getPackageName() + ":HANDLED", info.reportTag);
        assertEquals("ch", info.channel);
        assertEquals(AppContext.getSessionId(), info.sessionId);
        // the collectors' file sections stand in the report's directory under filesDir
        File dir = report.getDirectory();
        assertEquals(app.getFilesDir(), dir.getParentFile());
        assertEquals("cached trace", IoCloser.readText(new File(dir, "trace.txt")));
        assertTrue(IoCloser.readText(new File(dir, ProcessLogCollector.FILE_PREFIX + Process.myPid())).contains(app.getPackageName()));
    }

    @Test
    public void buglyStartsAfterTheInHouseHandlerAndIsWrappedByIt() {
        // Points Bugly's uploads at the loopback address so that nothing leaves the machine.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        CrashReportHelper.instance.initDebug(app, "ch");
        // initDebug runs before init; after both, the default handler is checked to be a
        // LoggingExceptionHandler whose delegate comes from Bugly.
        CrashReportHelper.instance.init(app, "appKey");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        assertTrue(CrashModule.getInstance().hasInitialized());
        assertTrue(handler instanceof LoggingExceptionHandler);
        assertTrue(((LoggingExceptionHandler) handler).delegate.getClass().getName().startsWith("com.tencent.bugly."));
    }

    @Test
    public void reportTravelsToTheUploadServiceAsASerializedFile() {
        CacheStore store = new CacheStore(new File(app.getFilesDir(), "session"), new File(app.getFilesDir(), "serial/1"),
                new IllegalStateException("boom"));
        store.getMemoryStore().putValue("model", "x");
        UpdateInfo info = new UpdateInfo();
        info.channel = "ch";
        info.cacheStore = store;

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The write left the position at the end; rewinding to 0 lets createFromParcel read from
        // the start.
        parcel.setDataPosition(0);
        UpdateInfo back = UpdateInfo.CREATOR.createFromParcel(parcel);

        assertEquals("ch", back.channel);
        assertEquals("x", ((CacheStore.MemoryStore) back.cacheStore.getMemoryStore()).getValue("model"));
        assertEquals("boom", back.cacheStore.error.getMessage());
        // The directory survives the round trip, so the receiving side can find the files stored
        // with the report.
        assertEquals(store.getDirectory(), back.cacheStore.getDirectory());
    }
}
