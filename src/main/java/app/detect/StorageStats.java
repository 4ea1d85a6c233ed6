/*
 * Reads the data partition's size through StatFs.
 */
package app.detect;

import android.os.Environment;
import android.os.StatFs;

public class StorageStats {

    /** The size of the data partition. */
    public static long getDataStorageBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // This is the total, not the free space: block size times block count, so 4096 × 1000
        // gives 4,096,000 bytes.
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }
}
