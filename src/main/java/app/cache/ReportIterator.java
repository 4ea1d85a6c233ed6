/*
 * Iterates report files and turns each into RequestParams. It reads the file's text, presents that
 * text as a Throwable's stack trace, and passes it through four collectors into a fresh CacheStore
 * from ErrorReportFactory. The collectors are created once and shared by every file. The first
 * collector reads back currentFile through ReportInfo, which is why advance stores the file before
 * calling buildPayload. remove deletes the file last returned.
 */
package app.cache;

import android.content.Context;

import app.crash.collect.CrashReportCollector;
import app.crash.collect.ExtraFileCollector;
import app.crash.collect.LogcatCollector;
import app.crash.collect.ProcessLogCollector;
import app.crash2.UpdateInfo;
import app.enummap.IoCloser;
import app.strings.StringDecoder;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public class ReportIterator implements Iterator<RequestParams> {
    public Iterator<File> fileIterator;
    public final List<File> files;
    public final Context context;
    public final UpdateInfo updateInfo;

    public CrashReportCollector primaryReporter;
    public ExtraFileCollector secondaryReporter;
    public ProcessLogCollector tertiaryReporter;
    public LogcatCollector quaternaryReporter;

    /**
     * This is null until the first next() call. getCurrentFile and remove depend on it being set.
     */
    public File currentFile;

    public ReportIterator(List<File> files, Context context, UpdateInfo defaultInfo) {
        this.files = files;
        this.context = context;
        this.updateInfo = defaultInfo;

        this.fileIterator = files.iterator();

        // Passing this from the constructor works here because ReportInfo only stores the
        // reference and reads it later.
        this.primaryReporter = new CrashReportCollector(context, new ReportInfo(this));
        this.secondaryReporter = new ExtraFileCollector();
        this.tertiaryReporter = new ProcessLogCollector(context);
        this.quaternaryReporter = new LogcatCollector();
    }

    public static File getCurrentFile(ReportIterator iterator) {
        return iterator.currentFile;
    }

    public boolean hasNext() {
        return this.fileIterator.hasNext();
    }

    public RequestParams next() {
        return advance();
    }

    public RequestParams advance() {
        File file = this.fileIterator.next();
        this.currentFile = file;
        return buildPayload(file);
    }

    /**
     * Returns null for an empty or unreadable file, so next() can yield null. Each collector runs
     * in its own try block, so one that fails does not stop the others.
     */
    public final RequestParams buildPayload(File file) {
        final String stackText = IoCloser.readText(file);
        if (stackText == null || stackText.length() == 0) return null;
        CacheStore payload = ErrorReportFactory.buildCrashReport(this.context, null);
        // 以文件内容作为堆栈信息交给各收集器
        Throwable throwable = new Throwable() {
            public void printStackTrace(PrintWriter printWriter) {
                printWriter.write(stackText);
                printWriter.write(StringDecoder.decode(""));
            }
        };
        try {
            this.primaryReporter.collect(payload, null, throwable);
        } catch (Throwable e) {
        }
        try {
            this.secondaryReporter.collect(payload, null, throwable);
        } catch (Throwable e) {
        }
        try {
            this.tertiaryReporter.collect(payload, null, throwable);
        } catch (Throwable e) {
        }
        try {
            this.quaternaryReporter.collect(payload, null, throwable);
        } catch (Throwable e) {
        }
        // Any failure while building the archive also returns null.
        try {
            return payload.buildArchive(this.context);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Deletes the file from the most recent next(). The boolean result of delete is ignored.
     */
    public void remove() {
        this.currentFile.delete();
    }
}
