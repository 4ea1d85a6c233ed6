/*
 * Sets up crash reporting for the app. Initializer.init builds a CrashReport.UserStrategy from
 * AppContext values, attaches the device ID as user data, starts CrashReport and, only in debug
 * mode, wraps the default crash handler through CrashSdk. Debug mode is a static flag shared by
 * the whole class, and initDebug is the one place in this code that turns it on, so it must run
 * before init for the handler wrapping to happen. A single shared Initializer is exposed as
 * instance.
 */
package app.crash3;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import app.strings.StringDecoder;
import app.env.AppContext;
import app.crash.sdk.CrashSdk;
import app.crash.sdk.ReportUtils;

public final class CrashReportHelper {

    /**
     * Process-wide flag read by init; it stays false unless setDebugMode or initDebug sets it.
     */
    public static boolean debugMode = false;

    public static final void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static final boolean isDebugMode(){
        return debugMode;
    }

    /// 崩溃上报的初始化入口
    public static final class Initializer {
        public Initializer() {}

        /**
         * 初始化 Bugly 崩溃上报
         */
        public final void init(Application app, String appKey) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
            strategy.setAppChannel(StringDecoder.decode("") + AppContext.getChannel());
            strategy.setAppVersion(AppContext.getVersionName());
            // Tells CrashReport whether this process uploads reports, using whether it is the
            // app's main process.
            strategy.setUploadProcess(AppContext.isMainProcess());

            String uid = AppContext.getDeviceId();
            CrashReport.putUserData(app, StringDecoder.decode(""), uid);

            CrashReport.initCrashReport(app, appKey, false, strategy);

            // Checked after initCrashReport, so the wrapping sees the state left by CrashReport's
            // own setup.
            if (CrashReportHelper.isDebugMode()) {
                CrashSdk.wrapDefaultHandler();
            }
        }

        /**
         * 调试模式初始化
         */
        public final void initDebug(Application app, final String channel) {
            CrashReportHelper.setDebugMode(true);

            CrashSdk.getConfig(app, new ReportUtils() {
                @Override
                public String getChannel() {
                    return StringDecoder.decode("") + channel + StringDecoder.decode("");
                }
            });
        }

        public final boolean isEnabled(String input) {
            return CrashSdk.isCurrentProcess(input);
        }
    }

    public static final Initializer instance = new Initializer();
}
