/*
 * Waits 30 seconds on its own thread, then kills the process it runs in;
 * PatchUtils.scheduleSelfKill starts it.
 */
package app.patch.loader2;

import android.os.SystemClock;

import app.strings.StringDecoder;

/**
 * 结束应用进程的子线程
 */
public final class KillProcessThread extends Thread {

    public KillProcessThread() {
        super(StringDecoder.decode(""));
    }

    @Override
    public void run() {
        SystemClock.sleep(30000);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
