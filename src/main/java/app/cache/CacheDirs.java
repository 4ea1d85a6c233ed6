/*
 * Resolves, creates and cleans the app-private directories that hold crash report files. It uses
 * two kinds of location: directories under getFilesDir and one directory from context.getDir, each
 * named by a StringDecoder result. cleanExpired compares the timestamps in file names, read by
 * ReportFiles.parseTimestamp, against a time stored in PreferenceStore. purgeStaleFiles drops
 * entries by modification age, and purgeAllStorage deletes everything. IOExceptions from deletion
 * are caught and ignored, so every method returns normally even when files remain.
 */
package app.cache;

import android.content.Context;

import app.enummap.IoCloser;
import app.strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 用于管理目录
 */
public class CacheDirs {

    /**
     * Creates the directory with mkdirs only when it is absent, and returns it either way.
     */
    public static File getReportDir(Context context) {
        File dir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * With canCreate false the method has no side effects, so ReportFiles.clearReports can use it
     * to check for existence before deleting. mkdir creates one level only.
     */
    public static File getFilesDirOrCreate(Context context, boolean canCreate) {

        File file = new File(context.getFilesDir(), StringDecoder.decode(""));
        if (canCreate && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * A savedTime of zero or less means nothing is stored, and the method returns without touching
     * either directory.
     */
    public static void cleanExpired(Context context) {
        long savedTime = PreferenceStore.getSavedTime(context);
        if (savedTime <= 0L) {
            return;
        }
        File targetFile = new File(context.getFilesDir(), StringDecoder.decode(""));
        File otherFile = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE);
        long current = System.currentTimeMillis();
        // A savedTime later than the current clock wipes both locations completely rather than
        // filtering them file by file.
        if (savedTime > current) {
            try {
                IoCloser.deleteRecursively(targetFile);
            } catch (IOException e) {

            }
            try {
                IoCloser.deleteRecursively(otherFile);
            } catch (IOException e) {

            }
            return;
        }

        // Names in this location hold milliseconds. parseTimestamp returns 0 for a name it cannot
        // parse, so such a file always falls below a positive savedTime and is deleted.
        if (targetFile.exists()) {
            File[] fileArr = targetFile.listFiles();
            if (fileArr != null) {
                for (File file : fileArr) {
                    if (file.getName().endsWith(StringDecoder.decode(""))) {
                        String name = file.getName();
                        name = IoCloser.getBaseName(name);
                        long timeMillis = ReportFiles.parseTimestamp(name);
                        if (timeMillis < savedTime) {
                            try {
                                IoCloser.deleteRecursively(file);
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }

        if (otherFile.exists()) {
            File[] fileArr = otherFile.listFiles();
            if (fileArr != null) {
                for (File file : fileArr) {
                    if (file.getName().endsWith(StringDecoder.decode(""))) {
                        String name = file.getName();
                        name = IoCloser.getBaseName(name);
                        long isoName = ReportFiles.parseTimestamp(name);
                        // Names in the getDir location hold seconds, so they are scaled to
                        // milliseconds. For example, 1700000000 becomes 1700000000000 before the
                        // comparison.
                        if (isoName * 1000 < savedTime) {
                            try {
                                IoCloser.deleteRecursively(file);
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a path from the log's own name plus a decoded suffix, inside getFilesReportDir. Only
     * the parent directory is created; the file itself is not.
     */
    public static File getStagingFile(Context context, File logFile) {
        String logName = logFile.getName();
        File crashDir = CacheDirs.getFilesReportDir(context);
        return new File(crashDir, logName + StringDecoder.decode(""));
    }

    public static File getFilesReportDir(Context context) {
        File dir = new File(context.getFilesDir(), StringDecoder.decode(""));
        boolean exists = dir.exists();
        if (!exists) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Deletes every non-report entry in the files report directory that was last modified more
     * than ten minutes ago, including subdirectories, which are deleted recursively.
     */
    public static void purgeStaleFiles(Context context) {
        List<File> fileList = ReportFiles.listReportsExcludeStaged(context);
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        long current = System.currentTimeMillis();
        for (File file : fileList) {
            boolean timeout = false;
            long lastTime = file.lastModified();
            // Ten minutes is 600000 ms. A file modified 11 minutes ago is removed, while one
            // exactly 10 minutes old is kept because the comparison is strict.
            if (current - lastTime > TimeUnit.MINUTES.toMillis(10)) {
                timeout = true;
            }
            if (timeout) {
                try {
                    IoCloser.deleteRecursively(file);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Delegates to getFilesReportDir, so the directory is created if it is missing.
     */
    public static File getReportRootDir(Context context) {
        File reportRootDir = null;
        reportRootDir = CacheDirs.getFilesReportDir(context);
        return reportRootDir;
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, and that branch is
     * then skipped.
     */
    public static void purgeAllStorage(Context context) {
        File externalFileDir = context.getExternalFilesDir(null);
        if (externalFileDir != null) {
            File file = new File(externalFileDir, StringDecoder.decode(""));
            if (file.exists()) {
                try {
                    IoCloser.deleteRecursively(file);
                } catch (IOException e) {
                }
            }
        }
        File report = new File(context.getFilesDir(), StringDecoder.decode(""));
        if (report.exists()) {
            try {
                IoCloser.deleteRecursively(report);
            } catch (IOException e) {
            }
        }
        File file = new File(context.getFilesDir(), StringDecoder.decode(""));
        if (file.exists()) {
            try {
                IoCloser.deleteRecursively(file);
            } catch (IOException e) {
            }
        }
        // The getDir directory is re-created only when its recursive delete did not throw.
        File dir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE);
        if (dir.exists()) {
            try {
                IoCloser.deleteRecursively(dir);
                //重新创建目录
                CacheDirs.getReportDir(context);
            } catch (IOException e) {
            }
        }
    }

    /**
     * The directory is named after the current millisecond, for example 1700000000123. Two calls
     * in the same millisecond return the same directory.
     */
    public static File createSessionDir(Context context) {
        File rootDir = CacheDirs.getReportRootDir(context);
        String substring = String.valueOf(System.currentTimeMillis());
        File sessionDir = new File(rootDir, substring);
        if (!sessionDir.exists()) {
            sessionDir.mkdirs();
        }
        return sessionDir;
    }

    /**
     * Only the container directory is created. The returned timestamp-named File is a path that
     * the caller must create or write.
     */
    public static File newTimestampedFile(Context context) {
        long currentTime = System.currentTimeMillis();

        File container = new File(CacheDirs.getReportRootDir(context), StringDecoder.decode(""));
        if (!container.exists()) {
            container.mkdirs();
        }
        return new File(container, String.valueOf(currentTime));
    }
}
