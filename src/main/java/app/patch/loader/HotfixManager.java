/*
 * Starts the Tinker hotfix runtime once per process and sends native library loading through it.
 * install connects Tinker to this package's reporter and listeners, links the native loader
 * bridge, registers receivers and queues message 1 on the PatchHandler thread. start, in the main
 * process only, registers the patch result listener. Two AtomicBoolean flags let install and start
 * each run at most once, whichever thread calls first. loadLibrary depends on install having
 * stored the ApplicationLike; without it, loading goes straight to the system loader.
 */
package app.patch.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.env.AppContext;
import app.bridge.BridgeRegistry;
import app.patch.loader2.AppStateReceiver;
import app.patch.loader2.LibraryLoadCallback;
import app.patch.loader2.PatchHandler;
import app.patch.loader2.PatchLoadReporter;
import app.patch.loader2.PatchUtils;
import app.patch.loader2.ReportingPatchListener;
import app.strings.StringDecoder;

public class HotfixManager {
    public static AtomicBoolean installed = new AtomicBoolean(false);
    public static AtomicBoolean started = new AtomicBoolean(false);

    public static void onAppCreate(ApplicationLike applicationLike) {
        PatchHandler.getInstance();
        PatchHandler.startTinker();

    }

    public static boolean isStarted() {
        return started.get();
    }

    public static void start() {
        // The flag is set before any work, so a concurrent second caller returns at once. The flag
        // also stays set when this is not the main process.
        if (!started.compareAndSet(false, true)) {
            return;
        }

        if (AppContext.isMainProcess()) {
            PatchHandler.getInstance();
            PatchHandler.registerListener();
        }

    }

    public static void install(ApplicationLike applicationLike) {
        if (!installed.compareAndSet(false, true)) {
            return;
        }

        PatchHandler manager = PatchHandler.getInstance();
        Context context = AppContext.getContext();

        // Stored first so that loadLibrary and message 1, which reads the patch version from it,
        // can use it.
        manager.applicationLike = applicationLike;

        UpgradePatchRetry.getInstance(context).setRetryEnable(true);
        TinkerInstaller.install(applicationLike,
                new PatchLoadReporter(context),
                new ReportingPatchListener(context),
                new DefaultPatchListener(context),
                AppTinkerResult.class,
                new UpgradePatch());
        BridgeRegistry.setReporter(new LibraryLoadCallback(manager));
        AppStateReceiver.registerReceivers();
        // Message 1 runs on the handler thread. It records the process and patch version for
        // reports and, in the main process, schedules the first patch check.
        manager.handler.sendEmptyMessage(1);
        ListenerHolder.setListener(PatchHandler.getInstance());
    }

    public static void loadLibrary(String libName) {
        ApplicationLike app = PatchHandler.getInstance().applicationLike;
        if (app != null) {
            String[] supportedABIs = PatchUtils.getSupportedAbis();
            if (supportedABIs != null) {
                // Tries the ABIs in the order returned and skips empty entries; the first
                // successful Tinker load ends the call.
                for(String abi : supportedABIs) {
                    if (!TextUtils.isEmpty(abi)) {
                        if (TinkerApplicationHelper.loadLibraryFromTinker(app, StringDecoder.decode("") + abi, libName)) {
                            return;
                        }
                    }
                }
            }
        }

        // Reached when install has not run, no ABI list exists, or Tinker loaded nothing for any
        // ABI.
        System.loadLibrary(libName);
    }

    public static boolean isInstalled() {
        return installed.get();
    }

}
