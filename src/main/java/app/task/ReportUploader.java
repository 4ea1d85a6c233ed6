/*
 * TaskScheduler subclass of type 1 that supplies its key and a storage path made of the KeyPrefix
 * prefix followed by two decoded parts.
 */
package app.task;

import app.storage.util.KeyPrefix;
import app.strings.StringDecoder;

public class ReportUploader extends TaskScheduler {

    public static ReportUploader newInstance() {
        return new ReportUploader();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getPath() {
        return KeyPrefix.getPrefix()
            + StringDecoder.decode("")
            + StringDecoder.decode("");
    }

}
