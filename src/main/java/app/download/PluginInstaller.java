package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.plugin.ToastMessages;
import app.plugin.host.PluginHostManager;
import app.strings.StringDecoder;
import app.detect.AppInfo;
import app.detect.DigestUtils;
import app.detect.FileUtils;
import app.detect.HexEncoder;
import net.velraria.info.NetworkUtils;
import lib.storage.prefs.PrefsHelper;
import stats.event.EventBuilder;
import stats.event.EventLogger;
import stats.thread.MainThread;

@SuppressLint("LongLogTag")
public class PluginInstaller {

    public static PluginInstaller instance;
    public final Context context;

    public PluginInstaller(Context context) {
        this.context = context;
    }

    public static PluginInstaller getInstance(Context context) {
        if (null == instance) {
            synchronized (PluginInstaller.class) {
                instance = new PluginInstaller(context);
            }
        }

        return instance;
    }

    public boolean hasFlag64(int flag) {
        return (flag & 0x40) == 0x40;
    }

    @Nullable
    public final String resolveFileName(String packageName) {
        String key = CacheRecords.toPrefsName(packageName);

        String fileTag = PrefsHelper.getString(context, key, StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(fileTag)) {
            return null;
        }

        String fileName = PrefsHelper.getString(context, key, StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        int index = fileName.lastIndexOf(StringDecoder.decode(""));
        if (index <= 0) {
            return null;
        }

        String suffixExt = fileName.substring(index);

        return packageName + StringDecoder.decode("") + fileTag + suffixExt;
    }

    @Nullable
    public File getInstalledFile(String packageName) {
        ProgressNotifier notifier = PluginHostManager.getInstance().getHost().getNotifier();
        if (notifier == null) {
            return null;
        }

        File parent = new File(notifier.getDirectory(context));
        if (!TextUtils.isEmpty(resolveFileName(packageName))) {
            File target = new File(parent, resolveFileName(packageName));
            if (target.isFile()) {
                return target;
            }
        }

        return null;
    }

    public File getCacheFile(String packageName) {
        ProgressNotifier notifier = PluginHostManager.getInstance().getHost().getNotifier();
        if (notifier == null) {
            return null;
        }

        File directory = new File(notifier.getDirectory(context));
        if (!TextUtils.isEmpty(resolveFileName(packageName))) {
            return new File(directory, resolveFileName(packageName));
        }

        return null;
    }

    /**
     * @param packageName Package name
     * @return the download id, or -1 when no download was started
     */
    public synchronized long installPackage(final String packageName, String from) {
        ProgressNotifier notifier = PluginHostManager.getInstance().getHost().getNotifier();
        if (notifier == null) {
            return -1L;
        }

        String prefKey = CacheRecords.toPrefsName(packageName);
        int cacheFlag = PrefsHelper.getInt(context, prefKey, StringDecoder.decode(""), 0);
        final boolean allowMobileNetwork = (cacheFlag & 0x4) == 0x4;// Bit3
        final String downloadSource = PrefsHelper.getString(context, prefKey, StringDecoder.decode(""), null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = context.checkSelfPermission(StringDecoder.decode(""));
            if (checkResult == PackageManager.PERMISSION_DENIED) {
                EventLogger.log(67305077, EventBuilder.create(
                        -1L,
                        StringDecoder.decode(allowMobileNetwork ? "" : ""),
                        from,
                        downloadSource,
                        0,
                        StringDecoder.decode("")
                ), true);

                // There is no permission
                MainThread.post(new Callable() {
                    @Override
                    public Object call() {
                        ShadowToast.show(Toast.makeText(context, ToastMessages.permissionDenied, Toast.LENGTH_LONG));
                        return null;
                    }
                });

                return -1L;
            }
        }

        if (TextUtils.isEmpty(downloadSource)) {
            return -1L;
        }

        String fileName = resolveFileName(packageName);
        if (TextUtils.isEmpty(fileName)) {
            return -1L;
        }

        String directory = notifier.getDirectory(context);
        if (TextUtils.isEmpty(directory)) {
            directory = StringDecoder.decode("");
        }

        String file = new File(directory, fileName).getAbsolutePath();
        final long id = PrefsHelper.getLong(context, prefKey, StringDecoder.decode(""), -1L);
        if (id >= 0L && notifier.getStatus(context, id) == notifier.getId()) {
            int count = PrefsHelper.getInt(context, prefKey, StringDecoder.decode(""), 0) + 1;
            PrefsHelper.putInt(context, prefKey, StringDecoder.decode(""), count);
        }

        boolean allowOverwrite = ((cacheFlag & 0x2) == 0x2);// Bit2
        String extra = PrefsHelper.getString(context, prefKey, StringDecoder.decode(""), null);
        long downloadId = notifier.download(context, downloadSource, fileName, extra, allowMobileNetwork, allowOverwrite);
        PrefsHelper.putLong(context, prefKey, StringDecoder.decode(""), downloadId);
        notifier.notifyError(downloadId, downloadSource);
        final String finalFrom = from;
        final boolean finalAllowMobileNetwork = allowMobileNetwork;
        final String finalDownloadSource = downloadSource;
        final long finalDownloadId = downloadId;
        notifier.addListener(new InstallListener.NoOpInstallListener() {
            public long downloadId = finalDownloadId;
            public String downloadSource = finalDownloadSource;
            public boolean allowMobileNetwork = finalAllowMobileNetwork;

            @Override
            public synchronized void onFailure(final long id, String reason) {
                super.onFailure(id, reason);
                if (downloadId == id) {
                    notifier.removeListener(this);
                    reportError(id, false);
                }
            }

            @Override
            public synchronized void onPauseWithPath(final long id, String reason) {
                super.onPauseWithPath(id, reason);
                if (downloadId == id) {
                    notifier.removeListener(this);
                    reportError(id, true);
                }
            }

            public final void reportError(long id, boolean succeed) {
                EventLogger.log(67305077, EventBuilder.create(
                        id,
                        StringDecoder.decode(allowMobileNetwork ? "" : ""),
                        finalFrom,
                        downloadSource,
                        succeed ? 1 : 0,
                        StringDecoder.decode("")
                ), false);
            }
        });

        int version = CacheRecords.getInt(context, packageName);
        EventLogger.log(67305077, EventBuilder.create(
                downloadId,
                StringDecoder.decode(allowMobileNetwork ? "" : ""),
                from,
                file,
                version,
                packageName,
                downloadSource
        ), true);
        return downloadId;
    }

    public void sendInstallBroadcast(String packageName, String value) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), value);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public boolean hasFlagBit1(int flag) {
        return (flag & 0x1) == 0x1;
    }

    public boolean hasFlagBit2(int flag) {
        return (flag & 0x2) == 0x2;
    }

    public synchronized void addPendingPackage(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<String> unInstalled = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (unInstalled == null) {
            unInstalled = new ArrayList<>();
        }
        if (!unInstalled.contains(packageName)) {
            unInstalled.add(packageName);
        }

        PrefsHelper.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), unInstalled);

        unInstalled = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (unInstalled == null) {
            unInstalled = new ArrayList<>();
        } else {
            unInstalled = new ArrayList<>(unInstalled);
        }
        if (!unInstalled.contains(packageName)) {
            unInstalled.add(packageName);
        }

        PrefsHelper.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), unInstalled);
    }

    public synchronized void tryInstall(final String packageName, int version, int flag, String from) {
        if (hasFlag64(flag)) {
            return;
        }

        boolean alwaysInstall = hasFlagBit1(flag);// Bit1
        if (alwaysInstall && checkInstallable(packageName, version, false, false)) {
            try {
                installPackage(packageName, from);
            } catch (SecurityException ignored) {
                // Do nothing
            }
        }
    }

    public synchronized void addPendingPackages(List<CacheEntry> cacheList) {
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }

        List<String> packageNameList = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (packageNameList == null) {
            packageNameList = new ArrayList<>();
        }

        for (CacheEntry cache : cacheList) {
            if (!packageNameList.contains(cache.packageName)) {
                packageNameList.add(cache.packageName);
            }
        }
        PrefsHelper.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), packageNameList);

        List<String> allPackages = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (allPackages == null) {
            allPackages = new ArrayList<>();
        } else {
            allPackages = new ArrayList<>(allPackages);
        }

        for (String pkg : packageNameList) {
            if (!allPackages.contains(pkg)) {
                allPackages.add(pkg);
            }
        }
        PrefsHelper.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), allPackages);
    }

    public synchronized void installAll(List<CacheEntry> cacheList, String from) {
        for (CacheEntry cache : cacheList) {
            tryInstall(cache.packageName, cache.version, cache.flags, from);
        }
    }

    public boolean canInstall(String packageName, int version, boolean isUpdate) {
        return checkInstallable(packageName, version, isUpdate, true);
    }

    public boolean checkInstallable(String packageName, int version, boolean isUpdate, boolean monitor) {
        CacheEntry cache = CacheRecords.load(context, packageName);
        if (!SharedStore.getInstance(context).isNew(SharedStore.newKey(cache))) {
            return false;
        }

        if (context.getPackageName().equals(packageName)) {
            if (version <= AppInfo.getVersionCodeOf(context, packageName)) {
                return false;
            }

            File cacheFile = getInstalledFile(packageName);
            if (cacheFile != null && cacheFile.exists()) {
                PackageManager manager = context.getPackageManager();
                PackageInfo packageArchiveInfo = manager.getPackageArchiveInfo(cacheFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                if (version <= (packageArchiveInfo == null ? -1 : packageArchiveInfo.versionCode)) {
                    return false;
                }
            }
        }

        if (!context.getPackageName().equals(packageName) && AppInfo.isInstalled(context, packageName)
                && version <= AppInfo.getVersionCodeOf(context, packageName)) {
            return false;// Is the installed package
        }

        ProgressNotifier notifier = PluginHostManager.getInstance().getHost().getNotifier();
        if (notifier == null) {
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }

        if (monitor && hasFlagBit2(cache.flags)) {// Bit2
            if (!NetworkUtils.isWifiConnected(context)) {
                return false;
            }
        }

        String prefKey = CacheRecords.toPrefsName(packageName);
        long downloadId = PrefsHelper.getLong(context, prefKey, StringDecoder.decode(""), -1L);
        if (downloadId < 0L) {
            return true;
        }

        int status = notifier.getStatus(context, downloadId);
        if (notifier.accepts(status)) {
            return false;
        }

        if (!verifyAndInstall(packageName, getInstalledFile(packageName), false)) {
            if (status == notifier.getId()) {
                if (isUpdate) {
                    return true;
                } else {
                    int cacheFlag = PrefsHelper.getInt(context, CacheRecords.toPrefsName(packageName), StringDecoder.decode(""), 0);
                    return cacheFlag < 3;
                }
            } else if (status == notifier.getType()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the downloaded file against the stored digest. A missing or mismatching
     * file is deleted.
     *
     * @param cacheFile file
     */
    @WorkerThread
    public synchronized boolean verifyAndInstall(final String packageName, File cacheFile, boolean isDownload) {
        if (cacheFile == null) {
            return false;
        }
        if (!cacheFile.isFile()) {
            try {
                FileUtils.deleteFully(cacheFile);
            } catch (IOException ignored) {
                // Do nothing
            }

            return false;
        }

        String prefKey = CacheRecords.toPrefsName(packageName);
        if (!isDownload && PrefsHelper.getBoolean(context, prefKey, StringDecoder.decode(""), false)) {// success
            removeFromPending(packageName);
            return true;
        }

        String version = PrefsHelper.getString(context, prefKey, StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(version)) {
            version = PrefsHelper.getString(context, prefKey, StringDecoder.decode(""), null);
        }

        if (TextUtils.isEmpty(version)) {
            return true;
        }

        if (version.equals(HexEncoder.toHex(DigestUtils.digestFile(StringDecoder.decode(""), cacheFile)))) {
            PrefsHelper.putBoolean(context, prefKey, StringDecoder.decode(""), true);
            PrefsHelper.remove(context, prefKey, StringDecoder.decode(""));
            removeFromPending(packageName);
            return true;
        }

        try {
            FileUtils.deleteFully(cacheFile);
        } catch (IOException ignored) {
            // Do nothing
        }

        return false;
    }

    public synchronized boolean installAllPending(boolean ignoreFlag64, String from) {
        List<String> pending = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (pending == null || pending.isEmpty()) {
            return false;
        }

        boolean isUpdate = false;
        for (String pkg : pending) {
            int version = CacheRecords.getInt(context, pkg);
            int flag = CacheRecords.getVersion(context, pkg);
            if (!hasFlag64(flag) || ignoreFlag64) {
                if (canInstall(pkg, version, ignoreFlag64)) {
                    installPackage(pkg, from);
                    isUpdate = true;
                }
            }
        }

        return isUpdate;
    }

    public void cancelInstall(Context context, String packageName) {
        if (PluginHostManager.getInstance().getHost() == null) {
            return;
        }

        ProgressNotifier notifier = PluginHostManager.getInstance().getHost().getNotifier();
        if (notifier == null) {
            return;
        }

        String key = CacheRecords.toPrefsName(packageName);
        long downloadId = PrefsHelper.getLong(context, key, StringDecoder.decode(""), -1L);
        if (downloadId < 0L) {
            return;
        }

        int status = notifier.getStatus(context, downloadId);
        if (status == notifier.getId()) {
            return;
        }

        notifier.cancel(context, downloadId);
    }

    public final synchronized void removeFromPending(final String packageName) {
        List<String> pending = PrefsHelper.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (pending == null) {
            return;
        }

        if (pending.contains(packageName)) {
            pending.remove(packageName);
            PrefsHelper.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), pending);
        }
    }
}
