/*
 * BatchUploader of type 5 that supplies the thread key, a cache path made of the KeyPrefix prefix
 * and two decoded parts, and the request string.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class CrashUploader extends BatchUploader {

    public static CrashUploader newInstance() {
        return new CrashUploader();
    }

    @Override
    public String scheduleFlushCheck() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getKey() {
        // Called from the BatchUploader constructor.
        return StringDecoder.decode("");
    }

    @Override
    public String getPath() {
        return KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    }

}
