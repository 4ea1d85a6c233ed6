package app.crash.sdk;

/**
 * One part of crash handling: says how a crash goes on, adds its section to the report, tidies up afterwards.
 */
public abstract class CrashStrategy {

    public enum StrategyResult {
        CONTINUE, SKIP, EXIT
    }

    public StrategyResult handle(Thread thread, Throwable throwable) {
        return StrategyResult.CONTINUE;
    }

    public void collect(CrashReport2 report, Thread thread, Throwable throwable) {
    }

    public void finish() {
    }
}
