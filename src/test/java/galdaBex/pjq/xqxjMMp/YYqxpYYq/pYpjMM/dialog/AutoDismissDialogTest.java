/*
 * Exercises three main-thread helpers under Robolectric's paused main looper, where posted work
 * waits until the test idles the looper and idleFor moves the simulated clock forward. Two tests
 * check the handler helpers: runOnMain called from a worker thread must land on the main looper's
 * thread, and cancelDelayed must drop a block that runDelayed queued. The third shows an
 * AutoDismissDialog and steps the clock across its five-second mark.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;
import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoDismissDialogTest {

    /**
     * Counts callback runs; JUnit makes a fresh instance for each test, so every test starts it at
     * zero.
     */
    private int runs;

    @Test
    public void runOnMainFromAnotherThreadRunsTheBlockOnTheMainThread() throws InterruptedException {
        // A one-slot array lets the lambda record the thread it ran on, since a local captured by
        // a lambda must be effectively final.
        Thread[] ranOn = new Thread[1];
        Thread worker = new Thread(() -> HandlerUtilsKt.runOnMain(() -> {
            ranOn[0] = Thread.currentThread();
            return Unit.INSTANCE;
        }));
        worker.start();
        worker.join();
        // The block waits in the main queue until this idle; without it ranOn[0] would still be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void cancelDelayedDropsTheBlockThatRunDelayedPosted() {
        Function0<Unit> block = () -> {
            runs++;
            return Unit.INSTANCE;
        };
        HandlerUtilsKt.runDelayed(100L, block);
        // Cancels by passing the same block instance that was posted.
        HandlerUtilsKt.cancelDelayed(block);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, runs);
    }

    @Test
    public void closesItselfFiveSecondsAfterShowingAndReportsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoDismissDialog dialog = new AutoDismissDialog(activity, "wait", () -> {
            runs++;
            return Unit.INSTANCE;
        });
        dialog.show();
        assertEquals("wait", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // After 4900 ms the dialog is still up; the next 200 ms bring the total to 5100, past five
        // seconds, so it has closed and called back exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertEquals(1, runs);
    }
}
