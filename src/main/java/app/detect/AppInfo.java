package app.detect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.strings.StringDecoder;

import com.didiglobal.booster.instrument.ShadowThread;

import java.io.File;
import java.security.MessageDigest;

/**
 * Cached application metadata: target SDK, signature digest, APK digest,
 * install and update times, and version code.
 *
 * While either digest is missing, it is computed on a background thread,
 * started at most once every 20 minutes.
 */
public class AppInfo {
    public static int versionCode;
    public static long firstInstallTime = -1;
    public static long lastUpdateTime = -1;
    public static long lastCheckTime;
    public static int targetSdk = -1;
    public static String signatureHash;
    public static String apkHash;
    public static String installerName;

    /**
     * Returns the cached signature digest without computing it.
     *
     * @return hex-encoded digest, or null if not yet computed
     */
    public static String getSignature() {
        return signatureHash;
    }

    /**
     * Computes and caches the digest of this app's signing certificates
     * (package info fetched with flag 64).
     *
     * @param context the context to access PackageManager
     * @return hex-encoded digest of the signing certificates, or null
     */
    public static String computeSignature(Context context) {
        String result = signatureHash;
        if (result == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 64);
                if (packageInfo != null && packageInfo.signatures != null) {
                    result = digestSignatures(packageInfo.signatures);
                    setSignature(result);
                    refreshPackageInfo(context, packageInfo);
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Computes the signature digest of another package.
     * Does not modify the cached digest of this app.
     *
     * @param context the context to access PackageManager
     * @param packageName the package name of the target app
     * @return hex-encoded digest, or null if computation fails
     */
    public static String getSignatureOf(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
            if (packageInfo.signatures != null) {
                return digestSignatures(packageInfo.signatures);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Stores a signature digest in the cache.
     *
     * @param hash the hex-encoded signature digest
     * @return the hash itself
     */
    public static String setSignature(String hash) {
        signatureHash = hash;
        return hash;
    }

    /**
     * Computes one digest over the bytes of all given signatures.
     *
     * @param signatures array of Signature objects from PackageInfo
     * @return hex-encoded digest, or null if computation fails
     */
    public static String digestSignatures(Signature[] signatures) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            for (Signature signature : signatures) {
                digest.update(signature.toByteArray());
            }
            return HexEncoder.toHex(digest.digest());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Caches version code and install/update times, fetching this app's
     * PackageInfo if none is given. While the signature or APK digest is
     * missing, starts a background thread to compute it, at most once
     * every 20 minutes.
     *
     * @param context the context
     * @param packageInfo optional pre-fetched PackageInfo
     */
    public static synchronized void refreshPackageInfo(Context context, PackageInfo packageInfo) {
        try {
            if (packageInfo == null) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            versionCode = packageInfo.versionCode;
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            boolean needUpdate = false;
            if (apkHash == null || signatureHash == null) {
                needUpdate = true;
            }
            long lag = System.currentTimeMillis() - lastCheckTime;
            boolean stale = lag >= 1200000 || lag < 0;
            if (needUpdate && stale) {
                lastCheckTime = System.currentTimeMillis();
                final PackageInfo info = packageInfo;
                Thread t = new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(10);
                        if (info == null) {
                            return;
                        }
                        if (getSignature() == null && info.signatures != null) {
                            setSignature(digestSignatures(info.signatures));
                        }
                        if (getApkHash() != null || info.applicationInfo == null) {
                            return;
                        }
                        setApkHash(HexEncoder.toHex(DigestUtils.digestFile(StringDecoder.decode(""), new File(info.applicationInfo.publicSourceDir))));
                    }
                }, StringDecoder.decode(""));
                ShadowThread.setThreadName(t, StringDecoder.decode(""));
                t.start();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Gets the cached APK digest without computing it.
     *
     * @return hex-encoded digest of the APK file, or null if not yet computed
     */
    public static String getApkHash() {
        return apkHash;
    }

    /**
     * Computes and caches the digest of this app's APK file
     * (applicationInfo.publicSourceDir).
     *
     * @param context the context to access PackageManager
     * @return hex-encoded digest of the APK, or null if computation fails
     */
    public static String computeApkHash(Context context) {
        if (apkHash == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    apkHash = HexEncoder.toHex(DigestUtils.digestFile(StringDecoder.decode(""), new File(packageInfo.applicationInfo.publicSourceDir)));
                    refreshPackageInfo(context, packageInfo);
                }
            } catch (Exception ignored) {
            }
        }
        return apkHash;
    }

    /**
     * Stores an APK digest in the cache.
     *
     * @param hash the hex-encoded APK digest
     * @return the hash itself
     */
    public static String setApkHash(String hash) {
        apkHash = hash;
        return hash;
    }

    /**
     * Returns the app's version code, loading package info if not yet cached.
     *
     * @param context the context to access PackageManager
     * @return the version code
     */
    public static int getVersionCode(Context context) {
        if (versionCode <= 0) {
            refreshPackageInfo(context, null);
        }
        return versionCode;
    }

    /**
     * Returns the timestamp of first app installation.
     * Refreshes if cached value is -1 (uninitialized).
     *
     * @param context the context to access PackageManager
     * @return milliseconds since epoch when app was first installed
     */
    public static long getFirstInstallTime(Context context) {
        if (firstInstallTime >= 0) {
            return firstInstallTime;
        }
        refreshPackageInfo(context, null);
        return firstInstallTime;
    }

    /**
     * Returns the timestamp of last app update.
     * Refreshes if cached value is -1 (uninitialized).
     *
     * @param context the context to access PackageManager
     * @return milliseconds since epoch when app was last updated
     */
    public static long getLastUpdateTime(Context context) {
        if (lastUpdateTime >= 0) {
            return lastUpdateTime;
        }
        refreshPackageInfo(context, null);
        return lastUpdateTime;
    }

    /**
     * Returns the last update time of the given package.
     *
     * @param context the context to access PackageManager
     * @param packageName the package to query
     * @return milliseconds since epoch, or -1 if it can't be read
     */
    public static long getLastUpdateTimeOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception ignored) {
            return -1L;
        }
    }

    /**
     * Checks if a package is installed on the device.
     *
     * @param context the context to access PackageManager
     * @param packageName the package name to check
     * @return true if the package is installed, false otherwise
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (Exception ignored) {
        }
        return appInfo != null;
    }

    /**
     * Checks if a package is installed as a system app.
     * System apps have FLAG_SYSTEM set in their ApplicationInfo.flags.
     *
     * @param context the context to access PackageManager
     * @param packageName the package name to check
     * @return true if the package has FLAG_SYSTEM flag, false otherwise
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return (appInfo.flags & 1) == 1;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Gets the version code of the given package.
     *
     * @param context the context to access PackageManager
     * @param packageName the package to query
     * @return the version code, or -1 if it can't be read
     */
    public static int getVersionCodeOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * Gets the installer of the current app (cached).
     * Queries PackageManager.getInstallerPackageName() on first call.
     *
     * @param context the context to access PackageManager
     * @return the installer package name, or null if unavailable
     */
    public static String getInstaller(Context context) {
        if (installerName == null) {
            installerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }
        return installerName;
    }

    /**
     * Starts the install activity for the APK at the given path.
     *
     * @param context the context to start installation activity
     * @param apkPath absolute path to the APK file
     * @return true if installation was initiated, false if exception occurred
     */
    public static boolean installApkPath(Context context, String apkPath) {
        return installApk(context, new File(apkPath));
    }

    /**
     * Starts the install activity for the given APK file.
     *
     * When the target SDK is 21 or at least 24 and the device runs API 24+,
     * the file is shared through a FileProvider with read permission granted;
     * otherwise a URI built from the file path is used.
     *
     * @param context the context
     * @param apkFile the APK file to install
     * @return true if Intent was started, false if exception occurred
     */
    public static final boolean installApk(Context context, File apkFile) {
        Intent intent = new Intent(StringDecoder.decode(""));
        if (getTargetSdk(context) == 21 && Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(1);
            try {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile), EncodedStrings.decodeFirstString());
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile), EncodedStrings.decodeFirstString());
                    context.startActivity(intent);
                    return true;
                } catch (Exception ignored2) {
                    return false;
                }
            }
        }
        if (getTargetSdk(context) >= 24 && Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(1);
            try {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile), EncodedStrings.decodeFirstString());
                context.startActivity(intent);
                return true;
            } catch (Exception ignored3) {
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile), EncodedStrings.decodeFirstString());
                    context.startActivity(intent);
                    return true;
                } catch (Exception ignored4) {
                    return false;
                }
            }
        }
        intent.setDataAndType(Uri.parse(EncodedStrings.decodeSecondString() + apkFile.getPath()), EncodedStrings.decodeFirstString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception ignored5) {
            return false;
        }
    }

    /**
     * Gets the app's target SDK version, cached after the first call.
     *
     * @param context the context to access ApplicationInfo
     * @return the targetSdkVersion
     */
    public static int getTargetSdk(Context context) {
        int i = targetSdk;
        if (i != -1) {
            return i;
        }
        int i2 = context.getApplicationInfo().targetSdkVersion;
        targetSdk = i2;
        return i2;
    }
}
