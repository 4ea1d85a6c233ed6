/*
 * Lets an optional CrashListener veto crash reporting and hears when collection ends: handle
 * returns SKIP only if a listener is set and onCrashDetected returns true, otherwise CONTINUE, and
 * collect calls onCrashFinished when a listener is set.
 */
package app.crash.collect;

import app.crash.sdk.CrashListener;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

public class ListenerCrashStrategy extends CrashStrategy {

    public CrashListener listener;

    public ListenerCrashStrategy() {
    }

    @Override
    public CrashStrategy.StrategyResult handle(Thread t, Throwable th) {
        CrashListener crashListener = listener;
        
        boolean doNotReport = crashListener != null && crashListener.onCrashDetected(t, th);
        
        if (doNotReport) return CrashStrategy.StrategyResult.SKIP;
        return CrashStrategy.StrategyResult.CONTINUE;
  
    }

    @Override
    public void collect(CrashReport2 r, Thread t, Throwable th) {

        CrashListener crashListener = listener;
        if (crashListener != null) {
            crashListener.onCrashFinished();
        }
    }
}
