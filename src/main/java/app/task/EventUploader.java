/*
 * BatchUploader of type 7 that provides its thread key, its request string, and a cache path built
 * from the KeyPrefix prefix followed by two decoded parts.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class EventUploader extends BatchUploader {

    public static EventUploader newInstance() {
        return new EventUploader();
    }

    @Override
    public String scheduleFlushCheck() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 7;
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
