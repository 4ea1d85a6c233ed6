/*
 * Reports memory and storage figures. readMemInfo scans a decoded text file line by line and picks
 * out four lines by decoded prefixes. It turns each leading number into bytes with
 * getUnitMultiplier, then returns the first value alongside the sum of the other three. Storage
 * figures come from StatFs on the data directory, or from StorageStats.
 */
package app.detect;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

import app.strings.StringDecoder;

public class SystemStats {

    /**
     * Splits on the decoded delimiter pattern and returns the first token as a long; nextLong
     * throws when that token is not a number.
     */
    public static long parseLeadingNumber(String str) {
        return new Scanner(str)
                .useDelimiter(StringDecoder.decode(""))
                .nextLong();
    }

    /**
     * Returns the first matched value and the sum of the other three, each scaled by its unit.
     */
    public static long[] readMemInfo() {
        long total = 0;
        long used = 0;
        long free = 0;
        long cached = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(
                                    StringDecoder.decode(""))));
            String line;
            // A line that fails to parse ends the loop there; values already read are kept and
            // unread ones stay 0.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(StringDecoder.decode(""))) {
                    // Worked example: a line with 2048 that ends in the 1024 suffix gives 2048 *
                    // 1024 = 2097152 bytes.
                    total = parseLeadingNumber(line) * getUnitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    used = parseLeadingNumber(line) * getUnitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    free = parseLeadingNumber(line) * getUnitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    cached = parseLeadingNumber(line) * getUnitMultiplier(line);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Index 0 is the first matched value; index 1 is free + used + cached, and both are 0 when
        // the file could not be read.
        return new long[]{total, free + used + cached};
    }

    public static long getAvailableStorageBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both counts are held as long, so their product is computed in long arithmetic rather
        // than int.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    // Byte multiplier for the unit suffix at the end of the line.
    public static long getUnitMultiplier(String line) {
        String upperCase = line.toUpperCase(Locale.US);
        // Suffixes are tested in order and give 1024, then 1024 * 1024, then 1024 * 1024 * 1024;
        // with no match the number is used as is.
        if (upperCase.endsWith(StringDecoder.decode(""))) {
            return 1024;
        }
        if (upperCase.endsWith(StringDecoder.decode(""))) {
            return 1024 * 1024;
        }
        return upperCase.endsWith(StringDecoder.decode("")) ? 1024 * 1024 * 1024 : 1;
    }

    public static long getDataStorageBytes() {
        // Delegates to StorageStats, so this class keeps no storage state of its own.
        return StorageStats.getDataStorageBytes();
    }
}
