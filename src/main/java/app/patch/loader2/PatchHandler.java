/*
 * Runs the patch check-and-apply cycle on its own handler thread. Message 1 records the process
 * and patch version and, in the main process, starts background handling and schedules a check.
 * Messages 2 to 4 read a patch id and checksum from app config and report them. They then hand a
 * file already on disk whose MD5 matches to Tinker, or start a download that later calls
 * onFileReady. onComplete limits checks to one per ten minutes, each posted five seconds later.
 * The singleton and its fields, such as applicationLike and lastCheckTime, are shared with
 * HotfixManager and the callbacks.
 */
package app.patch.loader2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.env.AppContext;
import app.detect.HashUtils;
import callback.api.AuthParams;
import callback.api.FileTaskCallback;
import app.strings.StringDecoder;

public final class PatchHandler implements Handler.Callback, FileTaskCallback<ApplicationLike> {
    /**
     * elapsedRealtime of the last scheduled check. A value of 0 means no check yet, or a reset by
     * handlePatchFile; either way the next onComplete schedules a check at once.
     */
    public long lastCheckTime;
    public final Handler handler;
    public String processName;
    public String deviceId;
    public ApplicationLike applicationLike;
    public String tinkerId;

    public PatchHandler() {
        ShadowHandlerThread thread = new ShadowHandlerThread(StringDecoder.decode(""), StringDecoder.decode(""));
        ShadowThread.setThreadName(thread, StringDecoder.decode(""));
        thread.start();
        // Messages are handled on the new thread's looper, so handleMessage and everything it
        // calls run off the sender's thread.
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * Holder idiom: the JVM creates the singleton, and with it the thread, on the first
     * getInstance call, without races.
     */
    public static final class InstanceHolder {
        public static final PatchHandler instance = new PatchHandler();
    }

    public static void registerListener() {
        AppContext.registerReceiver(new PatchResultListener(), StringDecoder.decode(""));
    }

    public static PatchHandler getInstance() {
        return InstanceHolder.instance;
    }

    public static File getPatchDir(Context context) {
        File patchDir = new File(context.getFilesDir(), StringDecoder.decode(""));
        // A failed mkdirs is only reported; the directory is returned either way.
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            ReportSender.reportEvent(StringDecoder.decode(""), null);
        }

        return patchDir;
    }

    public static void startTinker() {
        AppStateReceiver.registerLifecycleCallbacks();
    }

    public final void reportAndApply() {
        final PatchInfo info = buildPatchInfo();

        if (info != null) {
            ReportSender.sendReport(StringDecoder.decode(""), String.valueOf(info.valid),
                    info.patchId + StringDecoder.decode("") + info.checksum
                    + StringDecoder.decode("") + info.buildId + StringDecoder.decode("") + info.buildTag);
        }


        if (info != null && info.valid) {

            final Context context = AppContext.getContext();
            File patchDir = getPatchDir(context);
            // The file name is a hash of the patch id, so each id maps to one file in the patch
            // directory.
            File patchFile = new File(patchDir, HashUtils.hashString(info.patchId));

            // A file that passes verification is applied without downloading again. Otherwise a
            // download starts with this handler as its callback.
            if (PatchUtils.verifyFileMd5(patchFile, info)) {
                handlePatchFile(patchFile);
            } else {
                PatchDownloader.download(info, patchFile, this);
                ReportSender.reportEvent(StringDecoder.decode(""), info.checksum);
            }
        }
    }


    @Override
    public final void onComplete() {
        if (!AppContext.isMainProcess()) {
            return;
        }

        final long MIN_DELAY = TimeUnit.MINUTES.toMillis(10);
        final long now = SystemClock.elapsedRealtime();
        // Example: a check ran at 100,000 ms. At 500,000 the gap is 400,000, which is below
        // 600,000, so the call returns. At 800,000 the gap is 700,000, so a new check is
        // scheduled.
        if (lastCheckTime > 0 && now - lastCheckTime < MIN_DELAY) {
            return;
        }

        lastCheckTime = now;
        // Removing any pending message 2 first keeps at most one check queued.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000L);
    }

    @Override
    public final void onFileReady(File file) {
        ReportSender.reportEvent(StringDecoder.decode(""), PatchUtils.readPatchVersionFromFile(file));

        // Posting a message instead of calling directly keeps the apply step on the handler
        // thread. reportAndApply then reads the config again and checks the file again.
        handler.sendMessage(handler.obtainMessage(4));
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                String process = getProcessName();
                // deviceId caches the patch version read from applicationLike. A null result is
                // not cached, so the next message 1 reads it again.
                String versionName = deviceId != null
                        ? deviceId
                        : (deviceId = PatchUtils.readPatchVersion(applicationLike));
                ReportSender.updateCurrent(process, versionName);
                if (AppContext.isMainProcess()) {
                    AppStateReceiver.startBackgroundHandler();
                    onComplete();
                }

                break;
            case 2:
            case 3:
            case 4:
                reportAndApply();
                break;
            case 5:
                AppStateReceiver.sendWakeBroadcast();
                break;
            default:
                // Any other message code throws on the handler thread.
                throw new UnsupportedOperationException(StringDecoder.decode("") + msg.what);
        }

        return true;
    }

    public final PatchInfo buildPatchInfo() {
        final String process = getProcessName();
        String patchId = AppContext.getConfigString(StringDecoder.decode(""),
                process + StringDecoder.decode(""), null);
        String checksum = AppContext.getConfigString(StringDecoder.decode(""),
                process + StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(patchId) || TextUtils.isEmpty(checksum)) {
            return null;
        }

        // tinkerId is passed as the build tag and may be null.
        return new PatchInfo(applicationLike, patchId, checksum, tinkerId);
    }

    public final void handlePatchFile(@NonNull File patchFile) {
        // When PatchUtils reports patching as enabled, nothing is installed. The throttle is
        // cleared so the next onComplete can check again.
        if (PatchUtils.isPatchEnabled()) {
            lastCheckTime = 0;
            return;
        }
        final Properties props = PatchUtils.readPatchMeta(patchFile);
        ReportSender.reportEvent(StringDecoder.decode(""), props != null ? props.toString() : null);
        TinkerInstaller.onReceiveUpgradePatch(AppContext.getContext(), patchFile.getAbsolutePath());
    }

    @Nullable
    public final String getProcessName() {
        if (processName != null) {
            return processName;
        }

        // A null result is not cached, so the next call reads the manifest again.
        return processName = PatchUtils.getManifestPatchId();
    }

    public static final class PatchInfo implements AuthParams {
        public final String patchId;
        public final String checksum;
        public final String buildId;

        public final boolean valid;
        public String buildTag;

        public PatchInfo(ApplicationLike applicationLike, String patchId,
                         String checksum, String buildTag) {
            this.patchId = patchId;
            this.checksum = checksum;
            // The currently loaded Tinker version. If the config checksum equals it, valid is
            // false and reportAndApply does nothing.
            this.buildId = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            this.buildTag = buildTag;
            // usable only when both values are set and the checksum matches neither the loaded nor the tagged build
            this.valid = !TextUtils.isEmpty(patchId) && !TextUtils.isEmpty(checksum)
                    && (TextUtils.isEmpty(this.buildId) || !this.buildId.equals(checksum))
                    && (TextUtils.isEmpty(buildTag) || !buildTag.equals(checksum));
        }

        @Override
        public final String getPatchId() {
            return patchId;
        }

        @Override
        public final String getChecksum() {
            return checksum;
        }

        @Override
        public final String toString() {
            return "";
        }


    }
}
