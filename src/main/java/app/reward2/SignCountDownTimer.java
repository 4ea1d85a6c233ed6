/*
 * Wraps an Android CountDownTimer so that each tick, reduced to whole seconds, goes to one
 * optional callback and the finish event goes to another. A null callback is skipped.
 */
package app.reward2;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SignCountDownTimer extends CountDownTimer {
    public final Function0<Unit> finishCallback;
    public final Function1<Long, Unit> tickCallback;

    public SignCountDownTimer(long j, long j2, Function1<? super Long, Unit> function1, Function0<Unit> function0) {
        super(j, j2);
        this.tickCallback = (Function1<Long, Unit>) function1;
        this.finishCallback = function0;
    }

    @Override
    public void onFinish() {
        Function0<Unit> function0 = this.finishCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onTick(long j) {
        // seconds left within the current minute
        long j2 = (j % 60000) / 1000;
        // Example: 5,400 ms left gives 5. So does 65,000 ms, because whole minutes are dropped
        // first and the division truncates rather than rounds.
        Function1<Long, Unit> function1 = this.tickCallback;
        if (function1 != null) {
            function1.invoke(Long.valueOf(j2));
        }
    }
}
