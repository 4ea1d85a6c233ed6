/*
 * A single shared one-argument Kotlin function used as the TaskModule.fetchTasks callback; it
 * casts its argument to TaskInfoEntity and returns Unit.
 */
package app.ui;

import com.weldeza.bridge.coin.TaskInfoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskInfoCallback extends Lambda implements Function1 {

    public static final TaskInfoCallback instance = new TaskInfoCallback();

    public TaskInfoCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object param) {
        // A non-null argument of another type makes this cast throw ClassCastException.
        final TaskInfoEntity task = (TaskInfoEntity) param;
        return Unit.INSTANCE;
    }
}
