/*
 * Robolectric tests drive the countdown dialogs and a heart animation loop on a paused main
 * looper, moving virtual time forward with pass. Each dialog built by countdown writes "end" when
 * its end action runs and "dismissed" when it closes, both into the shared events list. The
 * assertions can therefore check which callbacks ran, and in what order, after a set amount of
 * time. The ConfirmCountdownDialog test builds its dialogs directly, so only its end action is
 * recorded.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.style.resources.ResourceIdsGroupB;
import cn.iwgang.countdownview.CountdownView;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.animation.HeartAnimator;
import kotlin.Unit;

/**
 * The plain Application keeps any app-specific startup out of these tests. Only the activity built
 * in setUp and the dialogs are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownDialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time. It is shared
     * by every dialog a test builds.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs get a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void pass(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due in
        // that window. For example, pass(1000) on a 3000 ms countdown leaves its remaining time
        // above 1000 and at most 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private CountdownDialog countdown(long millis) {
        // Each Kotlin function type is written as a Java lambda that returns Unit.INSTANCE. The
        // end action records "end".
        CountdownDialog dialog = new CountdownDialog(activity, true, millis, () -> { events.add("end"); return Unit.INSTANCE; });
        // The dismiss callback is set before show(), so a dismissal that happens during the
        // countdown is already recorded.
        dialog.onDismissCallback = () -> { events.add("dismissed"); return Unit.INSTANCE; };
        dialog.show();
        return dialog;
    }

    @Test
    public void aHeartLoopStoppedAndStartedAgainLeavesOnlyTheNewAnimatorRunning() {
        View button = new View(activity);
        HeartAnimator.playHeartAnimLoop(button, 0L, null, 3, null);
        // The animator playing for this view is taken before the stop, so the test can later watch
        // whether that old animator starts again.
        Animator first = HeartAnimator.playingAnimators.get(button);
        pass(500);
        int[] restarts = new int[1];
        // The listener is added only after 500 ms, so it counts starts of the first animator from
        // that point on, not its first run.
        first.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                restarts[0]++;
            }
        });
        HeartAnimator.stopHeartAnimLoop(button);
        HeartAnimator.playHeartAnimLoop(button, 0L, null, 3, null);
        // Five seconds is enough for several loop rounds. A start of the stopped animator in that
        // time would raise restarts above one.
        pass(5000);
        // at most a start already waiting when it was stopped: then the first animator stays ended
        assertTrue(restarts[0] <= 1);
        // The loop is stopped so that no animator keeps playing on this view after the test.
        HeartAnimator.stopHeartAnimLoop(button);
    }

    @Test
    public void countdownRunsDownThenRunsItsEndActionOnceAndCloses() {
        CountdownDialog dialog = countdown(3000);
        CountdownView view = dialog.findViewById(ResourceIdsGroupB.countdownView);
        pass(1000);
        assertTrue(dialog.isShowing());
        // After 1000 ms of 3000, the view must show between 1000 exclusive and 2000 inclusive. No
        // callback has run yet.
        assertTrue(view.getRemainTime() <= 2000 && view.getRemainTime() > 1000);
        assertTrue(events.isEmpty());

        // 2500 more milliseconds make 3500 in total, which is past the 3000 ms end. The end action
        // runs exactly once, and it runs before the dismiss callback.
        pass(2500);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("end", "dismissed"), events);
    }

    @Test
    public void countdownCannotBeCancelledAndItsCloseTextDropsTheEndAction() {
        CountdownDialog dialog = countdown(3000);
        // A back press leaves the dialog showing, so it cannot be cancelled this way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(ResourceIdsGroupB.countdownCloseText).performClick();
        // Even 4000 ms after the close-text click, only "dismissed" is recorded. The click closed
        // the dialog without running the end action.
        pass(4000);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), events);
    }

    @Test
    public void confirmCountdownHandsTheDialogAndItsSkinToConfirmAndOnlyTheEndReportsClose() {
        List<Object> confirmed = new ArrayList<>();
        // The confirm callback receives the dialog itself and a Boolean. Both are stored so the
        // test can check them, and here the Boolean comes out false.
        ConfirmCountdownDialog dialog = new ConfirmCountdownDialog(activity, false, 3000,
                () -> { events.add("end"); return Unit.INSTANCE; },
                (Dialog d, Boolean positive) -> { confirmed.add(d); confirmed.add(positive); return Unit.INSTANCE; });
        dialog.show();

        dialog.findViewById(ResourceIdsGroupB.countdownConfirm).performClick();
        assertSame(dialog, confirmed.get(0));
        assertEquals(false, confirmed.get(1));
        // confirming leaves the dialog to the callback and forgets the end action
        assertTrue(dialog.isShowing());
        // After 4000 ms the dialog has closed, yet the end action never ran.
        pass(4000);
        assertTrue(events.isEmpty());
        assertFalse(dialog.isShowing());

        // A null confirm callback is accepted. A click on the close view closes the dialog at
        // once, and the end action is dropped.
        ConfirmCountdownDialog second = new ConfirmCountdownDialog(activity, true, 3000,
                () -> { events.add("end"); return Unit.INSTANCE; }, null);
        second.show();
        second.findViewById(ResourceIdsGroupB.countdownClose).performClick();
        assertFalse(second.isShowing());
        pass(4000);
        assertTrue(events.isEmpty());

        // A third dialog is left alone with a 2000 ms countdown. After 2500 ms it has closed
        // itself, and its end action ran exactly once.
        ConfirmCountdownDialog third = new ConfirmCountdownDialog(activity, true, 2000,
                () -> { events.add("end"); return Unit.INSTANCE; }, null);
        third.show();
        pass(2500);
        assertFalse(third.isShowing());
        assertEquals(List.of("end"), events);
    }
}
