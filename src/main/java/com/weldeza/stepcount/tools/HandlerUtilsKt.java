/*
 * Schedules Kotlin blocks on one shared main-thread Handler: runDelayed uses the block as its post
 * token so cancelDelayed can remove it, runDelayedUntilEvent ties a delayed post to a lifecycle
 * observer that cancels it, and runOnMain runs at once on the main thread or posts otherwise.
 */
package com.weldeza.stepcount.tools;

import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;
import galdaBex.pjq.xqxjMMp.util.MainHandler;

public final class HandlerUtilsKt {
    public static final void cancelDelayed(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));
        // Only runDelayed posts carry the block as token; the null check above matters because a
        // null token would clear every pending callback on the shared handler.
        MainHandler.holder.getHandler().removeCallbacksAndMessages(block);
    }

    public static final void runDelayed(
        long delayMillis,
        Function0<Unit> block
    ) {
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));
        // The block is the post's token, so cancelDelayed(block) removes what was posted here.
        MainHandler.holder.getHandler().postAtTime(
            () -> runNow(block),
            block,
            SystemClock.uptimeMillis() + delayMillis
        );
    }

    // Posts block after delayMillis and drops it once owner reaches the given event.
    public static final void runDelayedUntilEvent(
        LifecycleOwner owner,
        long delayMillis,
        Lifecycle.Event event,
        Function0<Unit> block
    ) {
        Intrinsics.checkNotNullParameter(owner, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(event, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));

        // Built once because removeCallbacks matches by instance; a new lambda in detach would
        // remove nothing.
        final Runnable runnable = () -> runImmediately(block);

        final LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public final void onPause() {
                // Only the requested event detaches; if the block has already run, detaching still
                // unregisters the observer and removeCallbacks finds nothing.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    detach();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public final void onStop() {
                if (event == Lifecycle.Event.ON_STOP) {
                    detach();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    detach();
                }
            }

            public final void detach() {
                MainHandler.holder.getHandler().removeCallbacks(runnable);
                owner.getLifecycle().removeObserver(this);
            }
        };

        // The observer is added before the post, so the event can cancel it at any time after
        // scheduling.
        owner.getLifecycle().addObserver(observer);
        MainHandler.holder.getHandler().postDelayed(runnable, delayMillis);
    }

    // Default-argument bridge: bit 0 of i selects a zero delay, bit 1 the ON_DESTROY event.
    public static void runDelayedUntilEvent(
        LifecycleOwner owner,
        long delayMillis,
        Lifecycle.Event event,
        Function0 block,
        int i,
        Object obj
    ) {
        // Example: i = 3 sets both bits, giving a zero delay and ON_DESTROY; i = 2 keeps the
        // caller's delay.
        if ((i & 1) != 0) {
            delayMillis = 0;
        }
        if ((i & 2) != 0) {
            event = Lifecycle.Event.ON_DESTROY;
        }
        runDelayedUntilEvent(owner, delayMillis, event, block);
    }

    public static final void runImmediately(Function0 block) {
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));
        block.invoke();
    }

    public static final void runNow(Function0 block) {
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));
        block.invoke();
    }

    public static final void runOnMain(Function0 block) {
        Intrinsics.checkNotNullParameter(block, StringDecoder.decode(""));
        // On the main thread the block finishes before this returns; from any other thread it is
        // queued and the caller does not wait.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke();
        } else {
            MainHandler.holder.getHandler().post(() -> runNow(block));
        }
    }
}
