/*
 * Adapts a ReportIterator into the ConfigProvider that CrashReportCollector reads. It supplies the
 * IDs from the iterator's UpdateInfo and takes the start time from the file currently being
 * processed.
 */
package app.cache;

import app.crash.collect.CrashReportCollector;
import app.strings.StringDecoder;

public class ReportInfo implements CrashReportCollector.ConfigProvider {
    public final ReportIterator iterator;

    public ReportInfo(ReportIterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public String getUserId() {
        return this.iterator.updateInfo.deviceId;
    }

    @Override
    public String getChannelId() {
        return this.iterator.updateInfo.channel;
    }

    /**
     * Reads currentFile, which is set only by ReportIterator.advance, so this must run after
     * next(). The name is cut at the last occurrence of the decoded marker; a marker at index 0,
     * or no marker, leaves the name whole.
     */
    @Override
    public String getStartTime() {
        String name = ReportIterator.getCurrentFile(this.iterator).getName();
        int idx = name.lastIndexOf(StringDecoder.decode("Sg=="));
        if (idx > 0) {
            name = name.substring(0, idx);
        }
        return name;
    }

    @Override
    public String getSessionId() {
        return this.iterator.updateInfo.sessionId;
    }
}
