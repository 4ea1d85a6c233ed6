/*
 * CountDownTimer that passes each tick's seconds value and the finish event to optional callbacks,
 * skipping any that are null.
 */
package app.reward;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SecondCountdownTimer extends CountDownTimer {

    public final Function0<Unit> onFinishCallback;
    public final Function1<Long, Unit> onTickCallback;

    public SecondCountdownTimer(long milli, long countDownInterval , Function1<? super Long, Unit> tickCallback , Function0<Unit> callback) {
        super(milli, countDownInterval);
        // The cast only narrows the generic bound; a callback that accepts any supertype of Long
        // also accepts a Long.
        this.onTickCallback = (Function1<Long, Unit>) tickCallback; this.onFinishCallback = callback;
    }

    @Override
    public void onFinish() {
        if (onFinishCallback != null) onFinishCallback.invoke();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds part of the remaining minute
        long sec = millisUntilFinished%60000 / 1000; if (onTickCallback != null)
            onTickCallback.invoke(sec);
    }
}
