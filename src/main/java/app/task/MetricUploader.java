/*
 * BatchUploader of type 6 that gives the thread key, the string passed to each upload request, and
 * a cache path of the KeyPrefix prefix plus two decoded parts.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class MetricUploader extends BatchUploader {

    public static MetricUploader newInstance() {
        return new MetricUploader();
    }

    @Override
    public String scheduleFlushCheck() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getPath() {
        return KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    }

}
