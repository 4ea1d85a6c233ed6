/*
 * Tracks activities in a process-wide stack that callers push and remove, so code can find one by
 * class, get the newest, or finish them all. Companion.getInstance builds the shared instance
 * lazily with double-checked locking on the volatile INSTANCE. throttle arms a timed flag, so a
 * repeat call within the guard time finishes everything instead of running its action again.
 */
package app.activity.stack;

import android.app.Activity;

import com.didiglobal.booster.instrument.ShadowTimer;

import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.TimerTask;

import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityStack {

    public static volatile ActivityStack INSTANCE;

    public boolean ready;
    public Stack<Activity> activities = new Stack<>();
    public boolean debugMode;

    public boolean inProgress;

    public ActivityStack() {
    }

    /**
     * Scans oldest first and returns the first activity whose runtime class is exactly cls, or
     * null; subclasses do not match.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;

    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Returns the newest activity, or null when the stack is null or empty.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (activities != null) {
            if (activities.size() > 0) {
                try {
                    activity = activities.lastElement();
                } catch (NoSuchElementException ignored) {
                }
            }
        }
        return activity;
    }

    public void safeFinishAll() {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes each non-null entry in push order, then empties the stack.
     */
    public void finishAll() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    // Runs the action on the first call; a second call within guardTime finishes all activities.
    public void throttle(long guardTime, Function0<Unit> action) {
        // With guardTime 3000, a call at 0 ms runs action. A call at 1000 ms sees the flag, clears
        // it and finishes all without running action. A call at 4000 ms, after the timer has reset
        // the flag, runs action again.
        if (this.inProgress) {
            this.inProgress = false;
            safeFinishAll();
        } else {
            action.invoke();
            this.inProgress = true;
            ShadowTimer shadowTimer = new ShadowTimer(StringDecoder.decode(""));
            shadowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ActivityStack.this.inProgress = false;
                }
            }, guardTime);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Recreates the stack if it was nulled. Duplicates are kept, so pushing the same activity
     * twice stores it twice.
     */
    public void pushActivity(Activity activity) {
        if (this.activities == null)
            this.activities = new Stack<>();
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }


    public static final class Companion {

        public Companion() {
        }

        public ActivityStack getInstance() {
            ActivityStack activityStack = INSTANCE;
            if (activityStack == null)
                synchronized (this) {
                    activityStack = INSTANCE;
                    if (activityStack == null) {
                        activityStack = new ActivityStack();
                        INSTANCE = activityStack;
                    }
                }
            return activityStack;
        }
    }

    public static final Companion Companion = new Companion();

    // Uses the default guard time of 3000 ms when bit 0 of mask is set.
    public static void throttle$default(ActivityStack stack, long guardTime, Function0 action, int mask, Object marker) {
        if ((mask & 1) != 0) {
            guardTime = 3000L;
        }

        // With mask 0 the given guardTime is used, so 500 stays 500; marker is ignored.
        stack.throttle(guardTime, action);
    }
}
