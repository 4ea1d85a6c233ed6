/*
 * Records four storage figures in a crash report's memory store: free and total size of the data
 * partition, then free and total size of external storage. Each is StatFs block count times block
 * size, read through the long API from API 18 and the int API before it, then formatted by
 * formatBytes. The external figures are null when the storage state does not match the mounted
 * value, and collect passes that null straight to putValue.
 */
package app.crash.collect;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;
import app.strings.StringDecoder;

public class StorageInfoCollector extends CrashStrategy {

    public static String getExternalStorageInfo() {
        // Uses the total block count, so the result is the volume's full capacity.
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                // The int results are widened into long locals, so the product below is computed
                // in long.
                availableBlocks = stat.getBlockCount();
            }

            return formatBytes(availableBlocks * blockSize);
        }

        return null;

    }

    /**
     * Capacity of the data partition; getDataAvailableInfo gives its free part.
     */
    public static String getDataStorageInfo() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getBlockCount();
        }

        return formatBytes(availableBlocks * blockSize);
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        // Any state other than the one decoded value makes both external getters return null.
        return state.equals(StringDecoder.decode(""));
    }

    /**
     * Same as MemoryInfoCollector.formatBytes: 3,221,225,472 bytes gives 3145728, then 3072 with
     * the second unit; it never goes past that unit.
     */
    public static String formatBytes(long bytes) {
        String unit = null;
        if (bytes >= 1024) {
            unit = StringDecoder.decode("");
            bytes /= 1024;
            if (bytes >= 1024) {
                unit = StringDecoder.decode("");
                bytes /= 1024;
            }
        }

        StringBuilder number = new StringBuilder(Long.toString(bytes));
        if (unit != null) {
            number.append(unit);
        }

        return number.toString();
    }

    /**
     * Free space on external storage, from available rather than total blocks; null when not
     * mounted.
     */
    public static String getExternalAvailableInfo() {

        if (isExternalStorageMounted()) {

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }

            return formatBytes(availableBlocks * blockSize);
        }

        return null;
    }

    public static String getDataAvailableInfo() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        return formatBytes(availableBlocks * blockSize);
    }

    @Override
    public void collect(CrashReport2 r, Thread t, Throwable th) {
        // Written in the order data free, data total, external free, external total.
        CrashReport2.ReportStore store = r.getMemoryStore();

        store.putValue(StringDecoder.decode(""), StorageInfoCollector.getDataAvailableInfo());
        store.putValue(StringDecoder.decode(""), StorageInfoCollector.getDataStorageInfo());
        store.putValue(StringDecoder.decode(""), StorageInfoCollector.getExternalAvailableInfo());
        store.putValue(StringDecoder.decode(""), StorageInfoCollector.getExternalStorageInfo());
    }

}
