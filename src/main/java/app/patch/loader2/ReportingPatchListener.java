/*
 * Extends Tinker's default patch reporter so that each failure and result is also sent through
 * ReportSender. Every override calls super first, so Tinker's default handling runs before
 * anything is reported. onPatchResult also deletes a successfully applied patch file and asks
 * PatchUtils to end the patch process.
 */
package app.patch.loader2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import app.strings.StringDecoder;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * 数据上报监听类
 */
@SuppressLint("LongLogTag")
public final class ReportingPatchListener extends DefaultPatchReporter {

    public ReportingPatchListener(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        // Only delegates; no report is sent when the service starts.
        super.onPatchServiceStart(intent);
    }

    /**
     * 上报补丁文件检查失败
     * @param patchFile 补丁文件
     * @param errorCode 错误码
     */
    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // The error code is sent as text so it fits the string report field.
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(errorCode));
    }

    /**
     * 上报异常信息
     * @param patchFile 补丁文件
     * @param e 异常
     */
    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage());
    }

    /**
     * 上报补丁版本检查失败
     *
     * @param patchFile 补丁文件
     */
    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo info, String keeped) {
        super.onPatchVersionCheckFail(patchFile, info, keeped);
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), keeped);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String fileName, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, fileName, fileType);
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(fileType));
    }

    /**
     * 上报两个字符串拼接后的信息
     *
     * @param patchFile 补丁文件
     */
    @Override
    public void onPatchInfoCorrupted(File patchFile, String errorCode, String patchVersion) {
        super.onPatchInfoCorrupted(patchFile, errorCode, patchVersion);
        // The error code and patch version are joined with a separator into a single detail
        // string.
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), errorCode + StringDecoder.decode("") + patchVersion);
    }

    /**
     * 收到补丁结果后回调
     *
     * @param patchFile 补丁文件
     * @param success 是否成功
     */
    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);

        // The metadata is read before the file may be deleted below, since it can no longer be
        // read afterwards.
        Properties props = PatchUtils.readPatchMeta(patchFile);
        ReportSender.reportEvent(StringDecoder.decode(success ? "" : ""), props != null ? props.toString() : null);
        // A failed patch keeps its file; either way scheduleSelfKill is then called, and it acts
        // only in the patch process.
        if (success) {
            // delete patch file if successful
            patchFile.delete();
        }

        // 按条件安排结束进程
        PatchUtils.scheduleSelfKill();
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> failedDexes, Throwable causeIfFailed) {
        super.onPatchDexOptFail(patchFile, failedDexes, causeIfFailed);
        // The detail sent is the message of the cause Tinker passes in.
        ReportSender.sendReport(StringDecoder.decode(""), StringDecoder.decode(""), causeIfFailed.getMessage());
    }
}
