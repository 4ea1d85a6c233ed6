/*
 * Task of type 0 whose key and storage path come from decoded constants, with the path starting
 * with the shared key prefix. Because TaskScheduler's constructor starts a worker thread, each
 * createInstance call starts a new thread.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class NullTask extends TaskScheduler {

    public static NullTask createInstance() {
        return new NullTask();
    }

    @Override
    public int getType() {
        return 0;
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
