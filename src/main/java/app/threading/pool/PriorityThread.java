/*
 * Thread that takes its scheduling priority from the factory that built it and then runs the given
 * task.
 */
package app.threading.pool;

import android.os.Process;

import app.strings.StringDecoder;

import com.didiglobal.booster.instrument.ShadowThread;

public class PriorityThread extends Thread {

    public final PriorityThreadFactory factory;

    public PriorityThread(PriorityThreadFactory factory, Runnable target, String name) {
        super(target, ShadowThread.makeThreadName(name, StringDecoder.decode("")));
        this.factory = factory;
    }

    @Override
    public void run() {
        // This runs on the new thread itself, because this call changes the priority of the
        // calling thread, and it must come before the task starts.
        Process.setThreadPriority(PriorityThreadFactory.getPriority(factory));
        super.run();
    }
}
