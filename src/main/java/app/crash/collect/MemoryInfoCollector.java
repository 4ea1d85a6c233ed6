/*
 * Adds the app's used and maximum heap sizes to a crash report and, for an OutOfMemoryError,
 * writes a heap dump into the report's file store when the data partition has room. The static
 * helpers read free space on the data partition and turn byte counts into short text.
 */
package app.crash.collect;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;
import app.strings.StringDecoder;

public class MemoryInfoCollector extends CrashStrategy {

    public static long getAvailableDataBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long bytes;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            // Before API 18 the int values are widened before multiplying, so large partitions do
            // not overflow int.
            bytes = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
        return bytes;
    }

    public static String formatBytes(long bytes) {
        String unit = null;
        if (bytes >= 1024) {
            unit = StringDecoder.decode("");
            // At most two truncating divisions: 5,000,000 bytes becomes 4882 with the first unit,
            // then 4 with the second; under 1024 the bare number is returned.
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
    
    public static boolean isEmptyValue(String value){
        return StringDecoder.decode("").equals(value);
    }

    @Override
    public void collect(CrashReport2 report, Thread t, Throwable th) {

        Runtime runtime = Runtime.getRuntime();

        // Heap in use is the allocated heap minus its free part.
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();

        long maxMemory = runtime.maxMemory();
        
        
        report.getMemoryStore().putValue(StringDecoder.decode(""),formatBytes(usedMemory));
        report.getMemoryStore().putValue(StringDecoder.decode(""),formatBytes(maxMemory));
        try {
            // Example: with 200 MB in use, a dump happens only when more than 300 MB is free. Only
            // IOException is caught; other errors leave collect.
            long availableDataBytes = getAvailableDataBytes();
            // dump the heap only on OOM and when the data partition has room for it
            boolean isOom = th instanceof OutOfMemoryError && availableDataBytes > usedMemory + (100 * 1024 * 1024);
            if (isOom) {
                File file = report.getFileStore().putByFile(StringDecoder.decode(""));
                Debug.dumpHprofData(file.getAbsolutePath());
                report.setFilterStrategy(StringDecoder.decode(""), CrashReport2.FilterStrategy.STACK);
            }
        } catch (IOException e) {
        }
        

    }


}
