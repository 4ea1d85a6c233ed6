/*
 * BatchUploader of type 4 that defines its thread key, its upload request string, and a cache path
 * joining the KeyPrefix prefix with two decoded parts.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class TraceUploader extends BatchUploader {

    public static TraceUploader newInstance() {
        return new TraceUploader();
    }

    @Override
    public String scheduleFlushCheck() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 4;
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
