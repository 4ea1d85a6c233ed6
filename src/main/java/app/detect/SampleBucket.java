/*
 * Decides deterministically whether this device falls into a sample. The device ID is hashed with
 * CRC32 and mapped to a bucket from 1 to range, and the bucket is checked against lo..hi. Buckets
 * are cached per range, so a device keeps its bucket for the life of the process.
 */
package app.detect;

import android.content.Context;

import androidx.annotation.IntRange;

import app.env.AppContext;
import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.zip.CRC32;

public class SampleBucket {

    public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

    public static boolean isInBucketRange(Context context, int lo, int hi, int range) {
        // Accepts only 0 <= lo <= hi <= range with range > 0; anything else throws.
        if (range <= 0 || lo < 0 || hi < 0 || lo > range || hi > range || lo > hi) {
            throw new IllegalArgumentException(StringDecoder.decode("") + range + StringDecoder.decode("") + lo + StringDecoder.decode("") + hi);
        }
        // Buckets start at 1, so a range ending at 0 can never match.
        if (hi == 0) {
            return false;
        }
        String cacheKey = "" + range;
        Integer b = bucketCache.get(cacheKey);
        if (b == null) {
            CRC32 crc = new CRC32();
            crc.update(AppContext.getDeviceId().getBytes());
            // Example: a CRC of 2500 with range 1000 gives 2500 % 1000 + 1 = 501, so the device
            // passes isInBucket(context, 600) but not isInBucket(context, 400).
            b = Integer.valueOf(((int) (crc.getValue() % range)) + 1);
            bucketCache.put(cacheKey, b);
        }
        return b.intValue() > 0 && b.intValue() >= lo && b.intValue() <= hi;
    }

    /**
     * The percentage is out of 1000, so 10 samples about 1 in 100 devices.
     */
    public static boolean isInBucket(Context context, @IntRange(from = 0, to = 1000) int percentage) {
        return !isInBucketRange(context, 0, percentage, 1000) ? false : true;
    }
}
