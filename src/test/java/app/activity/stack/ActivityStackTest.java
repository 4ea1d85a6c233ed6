/*
 * Tests ActivityStack's bookkeeping and its back-press throttle. The first test checks that
 * lookups, removal and finishAll work on an empty stack, then checks top-of-stack order, lookup by
 * class and finishAll on pushed activities. The second checks that throttle runs its action on a
 * first press, finishes every activity on a second press inside the window and treats a press
 * after the window as a first press again. countAction counts how often throttle ran the action.
 */
package app.activity.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    public static class FirstActivity extends Activity { }

    public static class SecondActivity extends Activity { }

    /**
     * Starts at zero in each test, since JUnit creates a new instance for each test method.
     */
    private int actions;

    private Unit countAction() {
        actions++;
        return Unit.INSTANCE;
    }

    @Test
    public void keepsActivitiesInStartOrderAndIsSafeBeforeAnyPush() {
        ActivityStack stack = new ActivityStack();
        assertNull(stack.getActivity(FirstActivity.class));
        // Removing an activity that was never pushed must not fail.
        stack.removeActivity(new Activity());
        stack.finishAll();
        assertNull(stack.getTopActivity());

        Activity first = Robolectric.buildActivity(FirstActivity.class).create().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        stack.pushActivity(first);
        stack.pushActivity(second);
        assertSame(second, stack.getTopActivity());
        assertSame(first, stack.getActivity(FirstActivity.class));

        stack.removeActivity(second);
        assertSame(first, stack.getTopActivity());
        assertNull(stack.getActivity(SecondActivity.class));

        stack.pushActivity(second);
        // finishAll finishes each activity and empties the stack.
        stack.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(stack.getTopActivity());
    }

    @Test
    public void secondBackPressWithinTheWindowFinishesEverythingAndALaterOneWarnsAgain() throws Exception {
        ActivityStack stack = new ActivityStack();
        Activity activity = Robolectric.buildActivity(FirstActivity.class).create().get();
        stack.pushActivity(activity);

        // In the $default variant, mask 1 makes the first parameter take its default window, so
        // the 0L passed here is ignored.
        ActivityStack.throttle$default(stack, 0L, this::countAction, 1, null);
        assertEquals(1, actions);
        assertFalse(activity.isFinishing());
        // Within the default window the second press does not run the action; it finishes the
        // activity and empties the stack.
        ActivityStack.throttle$default(stack, 0L, this::countAction, 1, null);
        assertEquals(1, actions);
        assertTrue(activity.isFinishing());
        assertNull(stack.getTopActivity());

        Activity next = Robolectric.buildActivity(FirstActivity.class).create().get();
        stack.pushActivity(next);
        // With a 50 ms window, the 500 ms sleep lets it expire, so both presses run the action,
        // taking actions from 1 to 2 to 3 and finishing nothing.
        stack.throttle(50L, this::countAction);
        Thread.sleep(500L);
        stack.throttle(50L, this::countAction);
        assertEquals(3, actions);
        assertFalse(next.isFinishing());
    }
}
