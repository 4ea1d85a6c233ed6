/*
 * Supplies download limits and timeouts, reading each from the Bounds object that
 * DownloadStore.getInstance(context).getUriFactory() returns and falling back to a fixed default
 * when that object is null or a field is outside the accepted range. Every getter fetches the
 * object again on each call, so nothing is cached here. The public static defaults at the bottom
 * can be reassigned, and later calls see the new values. The append methods add three decoded
 * pieces to a string.
 */
package app.download.task;

import android.content.Context;

import app.strings.StringDecoder;

public class DownloadSettings {

    // Decoded once when the class loads; the results are not kept.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Only a height from 1 to 60 is used. For example, a height of 0 or 61 returns
     * defaultMaxTasks, which is 3 unless reassigned.
     */
    public static int getMaxTaskCount(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null && remoteConf.height <= 60 && remoteConf.height > 0){
            return remoteConf.height;
        }
        return defaultMaxTasks;
    }

    /**
     * Only an upper bound is checked here. A right value of 4 returns 4, while 12 falls back to 1.
     */
    public static int getMaxConnections(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null && remoteConf.right <= 10){
            return remoteConf.right;
        }
        return 1;
    }

    /**
     * Returns s followed by three decoded pieces, joined in order.
     */
    public static final String appendFirstSuffix(String s) {
        return s + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * Returns bottom when it is 5 or less and 5 otherwise, so a bottom of 7 also yields 5.
     */
    public static int getMaxFailures(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null && remoteConf.bottom <= 5){
            return remoteConf.bottom;
        }
        return 5;
    }

    public static final String appendSecondSuffix(String s) {
        return s + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * No range check is applied. Whenever the object exists its left value is returned as is, and
     * 10 is used only when it is null.
     */
    public static int getThreadCount(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null){
            return remoteConf.left;
        }
        return 10;
    }

    public static final String appendThirdSuffix(String s) {
        return s + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * Reads the mutable static field on each call, so a reassignment takes effect immediately.
     */
    public static int getDefaultChunkSize() {
        return defaultChunkSize;
    }

    public static int getDefaultBufferCount(Context context) {
        return defaultBufferCount;
    }

    /**
     * Width is taken as seconds and returned as milliseconds. For example, 30 gives 30000, and
     * zero or a negative value gives 60000.
     */
    public static int getConnectTimeout(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null && remoteConf.width > 0){
            return remoteConf.width * 1000;
        }
        return 60000;
    }

    /**
     * Same conversion as the connect timeout, using top. For example, 15 gives 15000.
     */
    public static int getReadTimeout(Context context){
        Bounds remoteConf = DownloadStore.getInstance(context).getUriFactory();
        if(remoteConf!= null && remoteConf.top > 0){
            return remoteConf.top * 1000;
        }
        return 60000;
    }

    public static final String appendFourthSuffix(String s) {
        return s + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    // the retry alarm SyncScheduler sets below API 21
    public static String alarmAction(String packageName) {
        // For example, "com.example" gives "com.example.download.RETRY".
        return packageName + ".download.RETRY";
    }

    /**
     * These are public and non-final, so any class may change them at runtime.
     */
    public static int defaultMaxTasks = 3;
    public static int defaultBufferCount = 2;
    public static int defaultChunkSize = 20;
}
