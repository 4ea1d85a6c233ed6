/*
 * Sends the wrapper's serial and version code for a random share of calls set by sampleRate, and
 * stops silently on a null wrapper or empty serial.
 */
package app.sampling;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import analytics.tracking.ProviderWrapper;
import analytics.upload.FallbackIdProvider;
import analytics.upload.ResultCallback;
import app.strings.StringDecoder;

public class SampleReporter {

    /**
     * A percentage threshold: nextInt(100) gives 0 to 99, and the call proceeds when that is at
     * most sampleRate. So 0, the default, lets about 1 in 100 through, 10 lets 11 in 100, and 99
     * or more lets all through.
     */
    public static int sampleRate;
    public static Random random = new Random(System.currentTimeMillis());

    public static void report(Context context, ProviderWrapper wrapper, String orderId) {
        if (wrapper == null) {
            return;
        }
        String serial = wrapper.getSerial();
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        if (random.nextInt(100) > sampleRate) {
            return;
        }
        FallbackIdProvider.record(StringDecoder.decode("DVE="), serial);
        // The serial is passed to record before send, and the callback discards the result string.
        FallbackIdProvider.send(context, orderId, String.valueOf(wrapper.getVersionCode()), serial, new ResultCallback() {
            @Override
            public void handler(String string) {
            }
        });
    }
}
