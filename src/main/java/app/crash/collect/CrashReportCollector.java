/*
 * Collects diagnostic data for a crash report into the report's in-memory store when an uncaught
 * throwable reaches this crash strategy. collect is the entry point. It writes package, channel,
 * data directory, time zone, user and session identifiers, and the full stack trace. It then adds
 * package facts such as version code, system flag, signature digest, certificate issuers and APK
 * hash, and finally calls putDeviceInfo, putAppInfo and putRuntimeInfo. Most steps catch their own
 * throwables so one missing value does not stop the rest, and a summary built along the way goes
 * to the error log.
 */
package app.crash.collect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import app.strings.StringDecoder;
import sdk.device.identity.provider.DeviceIdProvider;
import app.crash.sdk.CrashStrategy;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.ReportUtils;
import app.cache.PreferenceStore;
import app.cache.CrashHandler;
import app.enummap.IoCloser;

public class CrashReportCollector extends CrashStrategy
{	
	/**
	 * Supplies per-run identifiers read at crash time; putRuntimeInfo parses getStartTime as a
	 * long, so it should return a numeric string.
	 */
	public interface ConfigProvider
	{
		String getUserId();
		
		String getChannelId();
		
		String getStartTime();
		
		String getSessionId();
	}
	
  /**
   * Both fields are public and read only when a crash is collected, so replacing them affects
   * later reports.
   */
  public Context context;
  public ConfigProvider reportConfig;
  
  public CrashReportCollector(Context context, ConfigProvider configProvider)
  {
    this.context = context;
    this.reportConfig = configProvider;
    
  }
  
  /**
   * Any throwable is swallowed so the remaining collection steps in collect still run.
   */
  public final void putDeviceInfo(CrashReport2 report)
  {
    try
    {
      CrashReport2.ReportStore store = report.getMemoryStore();
      store.putValue(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      store.putValue(StringDecoder.decode(""), Build.MODEL);
      store.putValue(StringDecoder.decode(""), String.valueOf(Build.MANUFACTURER));
      store.putValue(StringDecoder.decode(""), Build.CPU_ABI);
    }
    catch (Throwable t) {}
  }
  
  /**
   * Parses each signature as a certificate and joins the issuer names with a decoded separator,
   * trimming the result. Returns null on any failure, such as a null array or a certificate that
   * is not X.509.
   */
  public final String getCertIssuers(Signature[] signatures)
  {
    try
    {
      CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(""));
      
      StringBuilder issuerStringBuilder = new StringBuilder();
      for (Signature signature : signatures)
      {
        issuerStringBuilder.append(((X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()))).getIssuerDN().toString());
        issuerStringBuilder.append(StringDecoder.decode(""));
      }
      return issuerStringBuilder.toString().trim();
    }
    catch (Throwable ignored) {}
    return null;
  }
  
  /**
   * Takes a store rather than a report, and records versionName joined to versionCode for two
   * packages named by decoded strings.
   */
  public final void putAppInfo(CrashReport2.ReportStore store)
  {
    try
    {
      PackageManager pkgManager = context.getPackageManager();
      try
      {
        // The inner catch lets the second package be recorded even when this one is not installed;
        // a failure on the second falls to the outer catch.
        PackageInfo primaryInfo = pkgManager.getPackageInfo(StringDecoder.decode(""), 0);
        String primaryVersion = primaryInfo.versionName + StringDecoder.decode("") + primaryInfo.versionCode;
        store.putValue(StringDecoder.decode(""), primaryVersion);
      }
      catch (Throwable ignored) {}
      PackageInfo secondaryInfo = pkgManager.getPackageInfo(StringDecoder.decode(""), 0);
      String secondaryVersion = secondaryInfo.versionName + StringDecoder.decode("") + secondaryInfo.versionCode;
      store.putValue(StringDecoder.decode(""), secondaryVersion);
    }
    catch (Throwable ignored) {}
  }
  
  public final void putRuntimeInfo(CrashReport2 report)
  {
    try
    {
      CrashReport2.ReportStore store = report.getMemoryStore();
      
      String curTime = reportConfig.getStartTime();
      store.putValue(StringDecoder.decode(""), curTime);
      store.putValue(StringDecoder.decode(""), String.valueOf(CrashHandler.startTime));
      store.putValue(StringDecoder.decode(""), String.valueOf(CrashHandler.startUptime));
      store.putValue(StringDecoder.decode(""), String.valueOf(CrashHandler.shouldSend ? StringDecoder.decode("") : StringDecoder.decode("")));
      // Saved time is divided by 1000, so 5500 becomes 5.
      store.putValue(StringDecoder.decode(""), String.valueOf(PreferenceStore.getSavedTime(context) / 1000L));
      
      // -2 when the time can't be parsed, -1 when either time is unset
      long lastTime = -2L;
      try
      {
        // Example: curTime "5000" and CrashHandler.startTime 2000 give 3000; a null curTime throws
        // NumberFormatException and leaves -2.
        long it = Long.parseLong(curTime);
        if ((it > 1L) && (CrashHandler.startTime > 1L)) {
          lastTime = it - CrashHandler.startTime;
        } else {
          lastTime = -1L;
        }
      }
      catch (NumberFormatException ignored) {}
      store.putValue(StringDecoder.decode(""), String.valueOf(lastTime));
    }
    catch (Throwable ignored) {}
  }
  
  @Override
  public void collect(CrashReport2 report, Thread t, Throwable e)
  {
    CrashReport2.ReportStore store = report.getMemoryStore();
    // Gathers a subset of values for the log line written at the end; 400 is only the initial
    // capacity.
    StringBuilder toastMsg = new StringBuilder(400);
    
    String packageName = context.getPackageName();
    store.putValue(StringDecoder.decode(""), packageName);
    
    String channelId = ReportUtils.getChannelId(reportConfig);
    store.putValue(StringDecoder.decode(""), channelId);
    
    String basePath = context.getApplicationInfo().dataDir;
    store.putValue(StringDecoder.decode(""), basePath);
    
    String curTimeZone = TimeZone.getDefault().getDisplayName();
    store.putValue(StringDecoder.decode(""), curTimeZone);
    
    store.putValue(StringDecoder.decode(""), IoCloser.getCurrentUin());
    store.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
    
    // Joins a stored string, a separator and a stored int read with -1 as its default.
    String deviceId = PreferenceStore.getString(context, StringDecoder.decode("")) + StringDecoder.decode("") + PreferenceStore.getInt(context, StringDecoder.decode(""), -1);
    store.putValue(StringDecoder.decode(""), deviceId);
    String curUin = IoCloser.getCurrentUin();
    store.putValue(StringDecoder.decode(""), curUin);
    toastMsg.append(StringDecoder.decode("") + IoCloser.getCurrentUin());
    
    String isInternalUser = String.valueOf(PreferenceStore.getFlag(context));
    store.putValue(StringDecoder.decode(""), isInternalUser);
    // Kept in its own try so a provider failure leaves this value out without skipping the stack
    // trace step.
    try
    {
      String oaid = DeviceIdProvider.getDeviceId(context);
      store.putValue(StringDecoder.decode(""), oaid);
    }
    catch (Throwable ignored1) {}
    try
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      // After the top-level trace, which already lists its cause chain, every cause is printed
      // again on its own.
      for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(pw);
      }
      String log = sw.toString();
      pw.close();
      store.putValue(stackTraceKey, log);
    }
    catch (Throwable traceError)
    {
      // If printing fails, the failure's own trace is stored under the same key with a decoded
      // prefix, so the key is still filled.
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      traceError.printStackTrace(pw);
      
      store.putValue(stackTraceKey, StringDecoder.decode("") + sw.toString());
      pw.close();
    }
    store.putValue(StringDecoder.decode(""), String.valueOf(IoCloser.getState(context)));
    
    String userId = ReportUtils.getUserId(reportConfig);
    // Stored only when non-empty, but the log summary below appends it regardless, so null shows
    // as "null".
    if (!TextUtils.isEmpty(userId)) {
      store.putValue(StringDecoder.decode(""), userId);
    }
    String sessionId = reportConfig.getSessionId();
    store.putValue(StringDecoder.decode(""), sessionId);
    
    toastMsg.append(StringDecoder.decode("") + userId);
    toastMsg.append(StringDecoder.decode("") + reportConfig.getSessionId());
    try
    {
      PackageManager pkgManager = context.getPackageManager();
      // 64 is PackageManager.GET_SIGNATURES; without it pkgInfo.signatures would be null for the
      // signature steps below.
      PackageInfo pkgInfo = pkgManager.getPackageInfo(packageName, 64);
      
      String installerPkg = pkgManager.getInstallerPackageName(packageName);
      store.putValue(StringDecoder.decode(""), installerPkg);
      if (pkgInfo != null)
      {
        store.putValue(StringDecoder.decode(""), String.valueOf(pkgInfo.versionCode));
        toastMsg.append(StringDecoder.decode("") + pkgInfo.versionCode);
        
        // Bit 0x1 is ApplicationInfo.FLAG_SYSTEM; the masked value equals 1 only when the flag is
        // set.
        boolean isSystemPkg = (pkgInfo.applicationInfo.flags & 0x1) == 1;
        store.putValue(StringDecoder.decode(""), String.valueOf(isSystemPkg));
        // The digest and issuer steps each have their own try so either can fail without skipping
        // the other or the APK hash.
        try
        {
          String sigStr = IoCloser.digest(IoCloser.encodeSignatures(pkgInfo.signatures));
          store.putValue(StringDecoder.decode(""), sigStr);
          toastMsg.append(StringDecoder.decode("") + sigStr);
        }
        catch (Throwable ignored3) {}
        try
        {
          String sigIssuers = getCertIssuers(pkgInfo.signatures);
          // String.valueOf turns a null from getCertIssuers into "null" before URL-encoding with a
          // decoded charset name.
          store.putValue(StringDecoder.decode(""), URLEncoder.encode(String.valueOf(sigIssuers), StringDecoder.decode("")));
        }
        catch (Throwable ignored4) {}
        // The APK hash is computed only when the path names a readable file; otherwise a decoded
        // fallback value is stored instead.
        if (!TextUtils.isEmpty(pkgInfo.applicationInfo.publicSourceDir))
        {
          File sourceFile = new File(pkgInfo.applicationInfo.publicSourceDir);
          if ((sourceFile.isFile()) && (sourceFile.canRead()))
          {
            store.putValue(StringDecoder.decode(""), String.valueOf(IoCloser.fileMd5(sourceFile)));
          }
          else
          {
            store.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
          }
        }
        else
        {
          store.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
        }
      }
    }
    catch (Throwable ignored5) {}
    // These run after the package block whatever its outcome, and each catches its own throwables.
    putDeviceInfo(report);
    putAppInfo(report.getMemoryStore());
    putRuntimeInfo(report);
    // Writes the summary at error level under a decoded tag.
    Log.e(StringDecoder.decode(""), toastMsg.toString());
  }
  
  /**
   * Shared by both branches of the stack trace step so the trace and its fallback land under one
   * key.
   */
  public static final String stackTraceKey = StringDecoder.decode("");
}
