/*
 * Tracks started activities across the application to report launches, per-activity stay times and
 * moves to the background. register installs one instance as lifecycle callbacks, and only
 * onActivityStarted and onActivityStopped do work: they share the per-instance startedCount,
 * lastStopTime and activityTokens and the static firstLaunch, sessionReported and
 * excludedActivities. A start may report at most one launch kind, then raises the count and hands
 * a start-time token to the event sink. The matching stop removes that token and reports the stay,
 * and when notifyProcessState returns zero it also decides between a short leave and entering the
 * background.
 */
package analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.event.transport.sink.api.EventSink;
import app.analytics.event.transport.sink.api.EventSink.MessageSender;
import app.storage.util.PermissionChecker;
import app.storage.util.PreferenceStore;
import app.env.AppContext;
import service.state.AppStateManager;
import app.strings.StringDecoder;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it spans every tracker instance in the process; cleared by the first tracked
     * start.
     */
    public static boolean firstLaunch = true;
    /**
     * Holds canonical class names; exclusion only skips launch reporting, while counting, tokens
     * and stay reports still run for these activities.
     */
    public static HashSet<String> excludedActivities = new HashSet<>(10);
    /**
     * Set by every launch report; while true the five-minute gap check in onActivityStarted is
     * skipped until resetSessionReported clears it.
     */
    public static boolean sessionReported = false;
    /**
     * Wall-clock millis of the last stop for which notifyProcessState returned zero; starting at 0
     * makes the first gap comparison large.
     */
    public long lastStopTime = 0;
    /**
     * Activities started but not yet stopped, read before incrementing on start and decremented
     * first on stop.
     */
    public AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Start token per activity, put on start and removed on stop.
     */
    public HashMap<Activity, String> activityTokens = new HashMap<>(20);

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void resetSessionReported() {
        sessionReported = false;
    }

    /**
     * Each call registers a new instance with its own counters and token map; only the static
     * fields are shared.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        if (this.startedCount.get() == 0) {
            AppStateManager.getInstance().flush();
        }
        if (isTracked(activity)) {
            // Launch kinds are tried in order (first launch, new day, gap after a stop), so
            // isNewDay is not called on the first launch and the saved day start is not written
            // then.
            if (firstLaunch) {
                reportLaunch(activity.getClass().getCanonicalName(), StringDecoder.decode("549BE81EFA4A5079AB62802B48EF253C41E01B69254EFE1D287A359B37"));
                firstLaunch = false;
                sessionReported = true;
            } else if (isNewDay()) {
                reportLaunch(activity.getClass().getCanonicalName(), StringDecoder.decode("E7018C0CE93538E486BB0FA2E014DD7EAD23C37AEC6F6C7CE6418FB63A"));
                sessionReported = true;
            } else if (!sessionReported) {
                long currentTimeMillis = System.currentTimeMillis();
                long previousStopTime = this.lastStopTime;
                // a new session after five minutes in the background or a clock change
                if (currentTimeMillis - previousStopTime > 300000 || currentTimeMillis - previousStopTime < 0) {
                    reportLaunch(activity.getClass().getCanonicalName(), StringDecoder.decode("8690BF473AC19A94B34462D2DAC3E043"));
                    sessionReported = true;
                }
            }
        }
        // Still zero here for the first visible activity, because the increment happens on the
        // next line.
        if (this.startedCount.get() == 0) {
            AppStateManager.getInstance().sendState(2097152);
        }
        notifyProcessState(this.startedCount.incrementAndGet());
        // The start time in millis as a decimal string; activities started in the same millisecond
        // get equal tokens.
        String token = System.currentTimeMillis() + "";
        this.activityTokens.put(activity, token);
        MessageSender sink = EventReporter.getSink();
        EventSink eventSink = sink.getEventSink();
        eventSink.prepare();
        eventSink.setSessionStart(token);
    }

    public static final synchronized boolean isTracked(Activity activity) {
        return !excludedActivities.contains(activity.getClass().getCanonicalName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Decrementing first means stopping the last started activity passes 0 to
        // notifyProcessState.
        int remainingCount = this.startedCount.decrementAndGet();
        // Null when the activity had no start recorded by this instance.
        String token = this.activityTokens.remove(activity);
        // A nonzero result skips the background path, so lastStopTime is left unchanged and no
        // pause is sent.
        if (notifyProcessState(remainingCount) != 0) {
            onActivityLeave(activity, token);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("51C7D475FE54ED106E8EF78CAB0FDA99"), 512);
        AppStateManager.getInstance().forwardBundle(bundle);
        long currentTimeMillis = System.currentTimeMillis();
        long sinceLastStop = currentTimeMillis - this.lastStopTime;
        // Example: a previous stop 45,000 ms ago falls in range and only reports the stay; 120,000
        // ms ago, a first stop (lastStopTime 0) or a negative gap takes the background path.
        if (sinceLastStop >= 0 && sinceLastStop <= 60000) {
            onActivityLeave(activity, token);
        } else {
            onEnterBackground(activity, token);
        }
        AppStateManager.getInstance().sendState(2048);
        // Updated after the comparison so the check always measures the gap since the previous
        // such stop.
        this.lastStopTime = currentTimeMillis;
        AppStateManager.getInstance().pause();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public synchronized void onActivityResumed(Activity activity) {
    }

    // true once per calendar day, remembering the day's start in the preferences
    public final boolean isNewDay() {
        Calendar calendar;
        try {
            // If the zone lookup throws, no new day is reported and the saved value is left as it
            // was.
            calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("5AB0C9EC1CBDD2DC32CDFBB0DC1F861B1E9F")));
        } catch (Exception unused) {
            return false;
        }
        // Fields 11, 13, 12 and 14 are HOUR_OF_DAY, SECOND, MINUTE and MILLISECOND, so the result
        // is midnight of the current day in that zone.
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        long todayStart = calendar.getTimeInMillis();
        // The default 0 makes the first call on an empty store return true.
        long savedDayStart = PreferenceStore.getDefaultLong(StringDecoder.decode("41FA959B4A8C080C154152519BDC5F0D"), 0L);
        if (todayStart != savedDayStart) {
            PreferenceStore.setDefaultLong(StringDecoder.decode("41FA959B4A8C080C154152519BDC5F0D"), todayStart);
        }
        return todayStart != savedDayStart;
    }

    /**
     * Sends event 84019829 carrying the session id, the activity's canonical name and the launch
     * kind.
     */
    public final void reportLaunch(String activityName, String launchType) {
        Bundle bundle = new Bundle();
        String sessionId = AppContext.getSessionId();
        bundle.putString(StringDecoder.decode("1C503E54775A6BCBED80068B4EADA9D6"), sessionId);
        bundle.putString(StringDecoder.decode("E4BB7984F9B05283AA6405103E98C03F"), activityName);
        bundle.putString(StringDecoder.decode("1BCA8CB5671A1EB06896F32B0BD940CB"), launchType);
        EventReporter.getSink().send(84019829, bundle);
    }

    public final void onActivityLeave(Activity activity, String token) {
        reportStayDuration(activity, token);
    }

    public final void onEnterBackground(Activity activity, String token) {
        reportStayDuration(activity, token);
        AppStateManager.getInstance().sendState(1048642);
    }

    /**
     * Hands the start token to the sink as session id, asks the sink's call for a long and sends
     * event 84040821 only when the checker is enabled and that value lies from 300 to 21,600,000
     * inclusive; for example 250 is dropped and 5,000 is sent.
     */
    public final void reportStayDuration(Activity activity, String token) {
        String canonicalName = activity.getClass().getCanonicalName();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("F9C615823BD3A73813FDC0761AA74DEC"), canonicalName);
        MessageSender sink = EventReporter.getSink();
        EventSink eventSink = sink.getEventSink();
        eventSink.setSessionId(token);
        boolean isEnabled = PermissionChecker.isEnabled();
        if (isEnabled) {
            long duration = eventSink.call(bundle).getLong(StringDecoder.decode("2AE8371EE31F77518833BBCA6113B69E"));
            if (duration < 300) {
                return;
            }
            if (duration > 21600000L) {
                return;
            }
            eventSink.send(84040821, bundle);
        }
    }

    /**
     * Returns whatever addCounter gives for this process id and count; callers read nonzero as
     * other activities still started.
     */
    public final int notifyProcessState(int activeCount) {
        return AppStateManager.getInstance().addCounter(android.os.Process.myPid(), activeCount);
    }
}
