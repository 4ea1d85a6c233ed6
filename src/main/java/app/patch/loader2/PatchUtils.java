/*
 * Static helpers around the Tinker library: reading patch metadata and versions, checking a patch
 * file's hash, ending the process and reporting device ABIs. ReportingPatchListener and
 * AppStateReceiver use the process-ending helpers. Version strings go through stripVersionPrefix
 * so that callers compare values in one form.
 */
package app.patch.loader2;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.env.AppContext;
import app.detect.HashUtils;
import app.strings.StringDecoder;

public class PatchUtils {

    public static String[] getSupportedAbis() {
        // From API 21 the full ABI list is used; older devices report only the primary and
        // secondary ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    public static Properties readPatchMeta(File patchFile) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    public static void scheduleSelfKill() {
        // Acts only inside the Tinker patch process, ending it 30 seconds later; in every other
        // process it does nothing.
        if (Tinker.with(AppContext.getContext()).isPatchProcess()) {
            Thread kgThread = new KillProcessThread();
            ShadowThread.setThreadName(kgThread, StringDecoder.decode(""));
            kgThread.start();
        }
    }

    /**
     * 读取当前补丁目录下补丁元信息中的版本
     * @param applicationLike applicationLike
     * @return 版本字符串，没有补丁时返回空串
     */
    @NonNull
    public static String readPatchVersion(ApplicationLike applicationLike) {
        String patchVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        // With no current patch version it returns the empty string without touching disk.
        // Otherwise the meta file is found under the patch directory, then the version's
        // subdirectory, then that version's file.
        if (!TextUtils.isEmpty(patchVersion)) {
            File patchVersionDirectory = TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
            File patchVersionMetaDir =
                new File(patchVersionDirectory, SharePatchFileUtil.getPatchVersionDirectory(patchVersion));
            return readPatchVersionFromFile(new File(patchVersionMetaDir, SharePatchFileUtil.getPatchVersionFile(patchVersion)));
        }
        return "";
    }

    public static String readPatchVersionFromFile(File metaFile) {
        String patchVersion = "";
        Properties properties = ShareTinkerInternals.fastGetPatchPackageMeta(metaFile);
        if (properties != null) {
            // A missing property reads as "", which stripVersionPrefix returns unchanged.
            patchVersion = stripVersionPrefix(properties.getProperty(StringDecoder.decode(""), ""));
        }
        return patchVersion;
    }

    @NonNull
    public static String stripVersionPrefix(@Nullable String val) {
        if (val == null) return "";
        // The first ten characters are dropped only if the value starts with the prefix and is
        // longer than ten. A 15-character match yields its last 5 characters, while a 10-character
        // value comes back whole.
        return val.startsWith(StringDecoder.decode("")) && val.length() > 10 ?
                val.substring(10) : val;
    }

    public static void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean verifyFileMd5(File file, PatchHandler.PatchInfo pf) {
        // Rejects a missing or invalid PatchInfo, and a file that Tinker does not accept as legal,
        // before hashing anything.
        if (pf == null || !pf.valid) return false;

        if (!SharePatchFileUtil.isLegalFile(file)) {
            return false;
        }
        String fileMd5 = HashUtils.hashFile(file);
        if (pf.checksum.equals(fileMd5)) {
            return true;
        }
        return false;
    }

    public static String getManifestPatchId() {
        return stripVersionPrefix(ShareTinkerInternals.getManifestTinkerID(AppContext.getContext()));
    }

    public static boolean isPatchEnabled() {
        // Returns whether the Tinker patch service is running.
        return TinkerServiceInternals.isTinkerPatchServiceRunning(AppContext.getContext());
    }

}
