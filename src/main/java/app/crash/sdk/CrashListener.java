package app.crash.sdk;

public interface CrashListener {
    boolean onCrashDetected(Thread thread, Throwable throwable); // return true to skip normal processing
    void onCrashFinished();
}
