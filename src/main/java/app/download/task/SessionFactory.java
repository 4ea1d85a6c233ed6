/*
 * Builds a `SegmentDownloader`, passing every argument unchanged to its constructor.
 */
package app.download.task;

import android.content.Context;

public class SessionFactory {
    public static SegmentDownloader create(Context context, NetworkMonitor monitor, DownloadInfo info, StorageManager2 manager, RangeJsonCodec.RangeInfo rangeInfo) {
        return new SegmentDownloader(context, monitor, info, manager, rangeInfo);
    }
}
