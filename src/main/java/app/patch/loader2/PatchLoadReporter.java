package app.patch.loader2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.strings.StringDecoder;
import platform.tinker.support.patch.reporter.BaseLoadReporter;

@SuppressLint({"LongLogTag"})
public final class PatchLoadReporter extends BaseLoadReporter {
    public PatchLoadReporter(Context context) {
        super(context);
    }

    @Override
    public final void onFileReady(File file, int type) {
        super.onFileReady(file, type);
        ReportSender.sendReport(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(type));
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onError(int errorType, Throwable cause) {
        super.onError(errorType, cause);
        ReportSender.reportEvent(StringDecoder.decode(""), cause != null ? cause.getMessage() : null);
    }

    @Override
    public final void onVerified(File file, int type) {
        super.onVerified(file, type);
    }

    @Override
    public final void onComplete(File file, int type, boolean success) {
        super.onComplete(file, type, success);
        ReportSender.sendReport(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(type));
    }

    @Override
    public final void onProgress(File file, int type, long current) {
        super.onProgress(file, type, current);
    }

    @Override
    public final void onSourceReady(String first, String second, File file) {
        super.onSourceReady(first, second, file);
    }

    @Override
    public final void onSourceDetail(String first, String second, File file, String detail) {
        super.onSourceDetail(first, second, file, detail);
    }

    @Override
    public final void onFailureCode(Throwable throwable, int result) {
        super.onFailureCode(throwable, result);
        ReportSender.sendReport(StringDecoder.decode(""), String.valueOf(result),
                throwable != null ? throwable.getMessage() : null);
    }


    @Override
    public final void onPatchApplied(File file, int result) {
        super.onPatchApplied(file, result);
        ReportSender.reportEvent(StringDecoder.decode(""), String.valueOf(result));
    }
}
