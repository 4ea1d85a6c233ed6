/*
 * Extends Tinker's default load reporter so load-time failures keep their default handling, and
 * some are also sent as analytics events through ReportSender. Every override calls super first.
 * Receive failures, missing files, interpret errors, load exceptions and package-check failures
 * also send a report with the file path, type, code or message; the other overrides only delegate.
 */
package app.patch.loader2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.strings.StringDecoder;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

@SuppressLint({"LongLogTag"})
public final class PatchLoadReporter extends DefaultLoadReporter {
    public PatchLoadReporter(Context context) {
        super(context);
    }

    @Override
    public final void onLoadPatchListenerReceiveFail(File file, int type) {
        super.onLoadPatchListenerReceiveFail(file, type);
        // Runs after super, so the default handling has already happened if the report throws.
        ReportSender.sendReport(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(type));
    }

    @Override
    public final boolean retryPatch() {
        return super.retryPatch();
    }

    @Override
    public final void checkAndCleanPatch() {
        super.checkAndCleanPatch();
    }

    @Override
    public final void onLoadInterpret(int errorType, Throwable cause) {
        super.onLoadInterpret(errorType, cause);
        // A null cause is reported without a detail instead of failing.
        ReportSender.reportEvent(StringDecoder.decode(""), cause != null ? cause.getMessage() : null);
    }

    @Override
    public final void onLoadFileMd5Mismatch(File file, int type) {
        super.onLoadFileMd5Mismatch(file, type);
    }

    @Override
    public final void onLoadFileNotFound(File file, int type, boolean success) {
        super.onLoadFileNotFound(file, type, success);
        ReportSender.sendReport(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(type));
    }

    @Override
    public final void onLoadResult(File file, int type, long current) {
        super.onLoadResult(file, type, current);
    }

    @Override
    public final void onLoadPatchInfoCorrupted(String first, String second, File file) {
        super.onLoadPatchInfoCorrupted(first, second, file);
    }

    @Override
    public final void onLoadPatchVersionChanged(String first, String second, File file, String detail) {
        super.onLoadPatchVersionChanged(first, second, file, detail);
    }

    @Override
    public final void onLoadException(Throwable throwable, int result) {
        super.onLoadException(throwable, result);
        // The Tinker result code is sent as text; a null throwable sends no message field.
        ReportSender.sendReport(StringDecoder.decode(""), String.valueOf(result),
                throwable != null ? throwable.getMessage() : null);
    }


    @Override
    public final void onLoadPackageCheckFail(File file, int result) {
        super.onLoadPackageCheckFail(file, result);
        ReportSender.reportEvent(StringDecoder.decode(""), String.valueOf(result));
    }
}
