package app.crash.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppConfig;
import app.crash.collect.CrashReportCollector;
import app.validation.StringListSource;
import app.validation.Validator;

/**
 * What the app tells the crash SDK: its channel, extra data for each report, and (in debug builds) which
 * exceptions end the app quietly after a report. The static helpers call into the app's code and keep its
 * failures out of crash handling.
 */
public abstract class ReportUtils implements Validator {

    public abstract String getChannel();

    /** Key/values added to every report; none unless the app overrides this. */
    public Bundle getCustomData() {
        return new Bundle();
    }

    /** Debug policy: none of the exceptions unless the app overrides this. */
    @Override
    public boolean accept(StringListSource source) {
        return false;
    }

    public static String getChannelId(CrashReportCollector.ConfigProvider provider) {
        try {
            return provider.getChannelId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getUserId(CrashReportCollector.ConfigProvider provider) {
        try {
            return provider.getUserId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static Bundle getCustomData(AppConfig config) {
        try {
            return config.utils.getCustomData();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getCustomKeys(AppConfig config) {
        Bundle data = getCustomData(config);
        return data == null ? null : TextUtils.join(",", data.keySet());
    }
}
