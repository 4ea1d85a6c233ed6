/*
 * Lists, orders, trims and writes crash report files in the CacheDirs locations. parseTimestamp
 * reads a number from the part of a file name after its last underscore, and timestampComparator
 * sorts by that number, oldest first. Both trim methods rely on this order when they delete from
 * the front of the list. Retention is bounded by maxAgeMillis and maxReportCount. iterateReports
 * hands the sorted getDir reports to a ReportIterator, which rebuilds an upload payload from each
 * one.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.crash2.UpdateInfo;
import app.enummap.IoCloser;
import app.strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 用于管理文件
 */
public class ReportFiles {
    /**
     * 5 * 24 * 60 * 60 * 1000 = 432000000 ms. The field is public and non-final, so other code can
     * change the age limit.
     */
    public static long maxAgeMillis = 5 * 24 * 60 * 60 * 1000L;
    /**
     * Count trimming keeps maxReportCount - 1 files, leaving room for one new report. With 12
     * files, 12 + 1 - 10 = 3 oldest are deleted and 9 remain.
     */
    public static int maxReportCount = 10;

    /**
     * Names that do not parse map to 0, so they sort first and are the first removed by count
     * trimming.
     */
    public static Comparator<File> timestampComparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            String lhsName = IoCloser.getBaseName(lhs.getName());
            String rhsName = IoCloser.getBaseName(rhs.getName());
            long lhsTime = parseTimestamp(lhsName);
            long rhsTime = parseTimestamp(rhsName);
            return Long.compare(lhsTime, rhsTime);
        }
    };

    /**
     * Only regular files that end with the decoded suffix in the getDir directory are returned, in
     * ascending timestamp order.
     */
    public static List<File> listReports(Context context) {
        List<File> files = new ArrayList<>();
        File reportDir = CacheDirs.getReportDir(context);
        if (reportDir.exists() && reportDir.isDirectory()) {
            File[] fileArr = reportDir.listFiles();
            if (fileArr != null) {
                for (File file : fileArr) {
                    if (file.isFile() && file.getName().endsWith(StringDecoder.decode(""))) {
                        files.add(file);
                    }
                }
            }
        }
        Collections.sort(files, timestampComparator);
        return files;
    }

    /**
     * Returns the complement of the report files: every entry in the files report directory that
     * is not a suffixed regular file. This includes session directories made by
     * CacheDirs.createSessionDir.
     */
    public static List<File> listReportsExcludeStaged(Context context) {
        List<File> files = new ArrayList<>();
        File reportDir = CacheDirs.getFilesReportDir(context);
        File[] fileArr = reportDir.listFiles();
        if (fileArr != null) {
            for (File file : fileArr) {
                if (!file.isFile() || !file.getName().endsWith(StringDecoder.decode(""))) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * 删除过期的日志文件
     */
    public static void trimOldReports(Context context) {

        // Deletes in two passes, first by age and then by count.
        List<File> list = listSortedReports(context);

        long expiredTime = System.currentTimeMillis() - maxAgeMillis;

        for (File file : list) {

            String name = file.getName();

            String isoName = IoCloser.getBaseName(name);

            long timeMillis = parseTimestamp(isoName);
            if (timeMillis < expiredTime) {
                // The result of delete is ignored, so a file that could not be removed is still
                // counted in the next listing.
                file.delete();
            }
        }


        // Listing again means the count pass sees only the files that survived the age pass.
        List<File> fileList = listSortedReports(context);
        //文件数量达到上限时删除最早的文件
        int i = fileList.size() + 1 - maxReportCount;
        if (i <= 0) {
            return;
        }

        for (int k = 0; k < i; k++) {
            File file = fileList.get(k);
            file.delete();
        }
    }

    /**
     * Returns 0 for null input, for names shorter than five characters, and for any non-numeric
     * slice. With no underscore, lastIndexOf gives -1 and the slice starts at index 0. When the
     * name does not end with the decoded suffix, "log_12345" gives 12345; when it does, the last
     * four characters are dropped first.
     */
    public static long parseTimestamp(String isoName) {
        long timestamp = 0;
        if (isoName == null) {
            return timestamp;
        }
        if (isoName.length() < 5) {
            return timestamp;
        }
        try {
            int underscoreIdx = isoName.lastIndexOf('_');
            String code = StringDecoder.decode("");
            if (isoName.endsWith(code)) {
                String substring = isoName.substring(underscoreIdx + 1, isoName.length() - 4);
                timestamp = Long.parseLong(substring);
            } else {
                String substring = isoName.substring(underscoreIdx + 1);
                timestamp = Long.parseLong(substring);
            }
        } catch (NumberFormatException e) {
        } catch (IndexOutOfBoundsException e) {
        }
        return timestamp;
    }

    /**
     * Iterates only the getDir reports, oldest first.
     */
    public static Iterator<RequestParams> iterateReports(Context context, UpdateInfo defaultInfo) {
        List<File> list = listReports(context);
        return new ReportIterator(list, context, defaultInfo);
    }

    /**
     * Suffixed report files are kept. Every other entry is deleted, and then the
     * getFilesDirOrCreate directory is deleted without being created first.
     */
    public static void clearReports(Context context) {
        List<File> list = listReportsExcludeStaged(context);
        for (File file : list) {
            try {
                IoCloser.deleteRecursively(file);
            } catch (IOException e) {
            }
        }
        File reportDir = CacheDirs.getFilesDirOrCreate(context, false);
        if (reportDir.exists()) {
            try {
                IoCloser.deleteRecursively(reportDir);
            } catch (IOException e) {
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * A null store writes nothing. Any old file is deleted first, so an IOException can leave no
     * file or a partial one. Only payload is written; extra is not.
     */
    public static void writeReport(Context context, CacheStore store, File file) {
        if (store == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            RequestParams params = store.buildArchive(context);
            byte[] payload = params.payload;
            IoCloser.writeBytes(payload, file);
        } catch (IOException e) {
        }
    }

    /**
     * Names must be whole seconds, which are scaled to milliseconds, so "1700000000" becomes
     * 1700000000000. A name that does not parse is deleted at once.
     */
    public static void trimLegacyReports(Context context) {

        List<File> list = listReports(context);
        long expiredTime = System.currentTimeMillis() - maxAgeMillis;

        for (File file : list) {
            String name = file.getName();
            name = IoCloser.getBaseName(name);
            try {
                long ts = Long.parseLong(name) * 1000L;
                if (ts < expiredTime) {
                    file.delete();
                }
            } catch (NumberFormatException e) {
                file.delete();
            }
        }

        List<File> fileList = listReports(context);
        int idx = fileList.size() + 1 - maxReportCount;
        if (idx <= 0) {
            return;
        }
        for (int i = 0; i < idx; i++) {
            File file = fileList.get(i);
            file.delete();
        }
    }

    /**
     * Same filter and order as listReports, but over the files report directory. The result is
     * never null and is empty when the directory cannot be listed.
     */
    @NonNull
    public static List<File> listSortedReports(Context context) {
        List<File> files = new ArrayList<>();
        File dir = CacheDirs.getFilesReportDir(context);
        File[] fileArr = dir.listFiles();
        if (fileArr != null) {
            for (File file : fileArr) {
                if (file.isFile() && file.getName().endsWith(StringDecoder.decode(""))) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, timestampComparator);
        return files;
    }
}
