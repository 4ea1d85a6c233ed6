/*
 * Runs a highlight that steps around eight child item views and stops on a requested index. start
 * launches a background thread whose runLoop sleeps for a varying delay and then posts advance to
 * the view's thread, while a Timer sets isStopping after five seconds. getInterruptTime speeds the
 * steps up after the first round and slows them again once stopping. advance ends the run and
 * reports onSelect when the delay is back at its maximum and the step lands on the target.
 * isRunning, isStopping, currentDelay and currentIndex are shared between the loop thread, the
 * timer thread and the view's thread.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowTimer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;
import app.main.common.widget.Ids;
import app.main.common.widget.Layouts;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.ui.FragmentUi;
import app.module.model.CacheKey;

public final class CarouselView extends FrameLayout {
    public ItemView item6;
    public ItemView item7;
    public ItemView item8;
    public ImageView actionButton;
    /**
     * Holds the eight item views in layout order, so array position is the index that advance
     * steps through and onSelect reports.
     */
    public final FragmentUi[] items;
    public ItemView item5;
    public boolean isPending;
    public ItemView item1;
    public ItemView item3;
    public ItemView item4;
    public ItemView item2;
    public boolean isRunning;
    public boolean isStopping;
    /**
     * Counts steps through getInterruptTime and is never reset, so only the first eight steps of
     * the view's lifetime run at the full delay.
     */
    public int tickCount;
    /**
     * Delays are in milliseconds: steps speed up from 150 down to a floor of 50 and slow back to
     * 150 before a run can end.
     */
    public final int maxDelay;
    public final int minDelay;
    public int currentDelay;
    public int currentIndex;
    public OnItemListener listener;
    public Timer timer;

    public interface OnItemListener {
        void onSelect(int index);

        void onClick();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        this.items = new FragmentUi[8];
        new LinkedHashMap();
        this.maxDelay = 150;
        this.minDelay = 50;
        this.currentDelay = 150;
        // Only the five-second stop task from start is scheduled on this timer.
        this.timer = new ShadowTimer(StringDecoder.decode(""));

        initViews();
    }

    public final void initViews() {
        View rootView = FrameLayout.inflate(getContext(), Layouts.CAROUSEL_LAYOUT, this);
        this.item1 = (ItemView) rootView.findViewById(Ids.item1Id);
        this.item2 = (ItemView) rootView.findViewById(Ids.item2Id);
        this.item3 = (ItemView) rootView.findViewById(Ids.item3Id);
        this.item4 = (ItemView) rootView.findViewById(Ids.item4Id);
        this.item5 = (ItemView) rootView.findViewById(Ids.item5Id);
        this.item6 = (ItemView) rootView.findViewById(Ids.item6Id);
        this.item7 = (ItemView) rootView.findViewById(Ids.item7Id);
        this.item8 = (ItemView) rootView.findViewById(Ids.item8Id);
        // Filling the array from the views just found fixes which view each index refers to in
        // advance and setData.
        items[0] = item1;
        items[1] = item2;
        items[2] = item3;
        items[3] = item4;
        items[4] = item5;
        items[5] = item6;
        items[6] = item7;
        items[7] = item8;
        this.actionButton = (ImageView) rootView.findViewById(Ids.actionButtonId);
        ImageView button = actionButton;
        if (button != null) {
            button.setOnClickListener(v -> onItemClick(this, v));
        }
    }

    /**
     * Runs on the thread from startSpinning and wakes every half second until reset clears
     * isPending on detach; interruptions are printed and the wait goes on.
     */
    public static final void waitWhilePending(CarouselView carousel) {
        Intrinsics.checkNotNullParameter(carousel, StringDecoder.decode(""));
        while (carousel.isPending) {
            // Poll every 500 ms until the pending flag is cleared
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public final Timer getTimer() {
        return this.timer;
    }

    public final void setTimer(Timer timer) {
        Intrinsics.checkNotNullParameter(timer, StringDecoder.decode(""));
        this.timer = timer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinning();
    }

    /**
     * Called on each attach; the flag is set before the thread starts so the wait loop sees it on
     * its first check.
     */
    public final void startSpinning() {
        this.isPending = true;
        Thread thread = new ShadowThread(() -> waitWhilePending(this), StringDecoder.decode(""));
        ShadowThread.setThreadName(thread, StringDecoder.decode(""));
        thread.start();
    }

    @Override
    public void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    /**
     * Clearing isRunning also lets any runLoop thread leave its loop after its current sleep.
     */
    public final void reset() {
        this.isPending = false;
        this.isRunning = false;
        this.isStopping = false;
    }

    /**
     * A call while a run is in progress is ignored, so the first target index stays in force.
     */
    public final void start(int index) {
        if (this.isRunning) {
            return;
        }
        this.isRunning = true;
        this.isStopping = false;
        // The run starts at the slowest delay, so getInterruptTime can speed it up from 150 ms.
        this.currentDelay = maxDelay;
        Thread thread = new ShadowThread(() -> runLoop(this, index), StringDecoder.decode(""));
        ShadowThread.setThreadName(thread, StringDecoder.decode(""));
        thread.start();
        // After five seconds the timer thread sets isStopping, which makes each later step 10 ms
        // slower until advance can end the run.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setStopping();
            }
        }, 5000L);
    }

    /**
     * Runs on its own thread; each pass sleeps for the delay returned by getInterruptTime, which
     * also updates that delay, then queues one step on the view's thread, so steps never run on
     * this thread.
     */
    public static final void runLoop(CarouselView carousel, int index) {
        Intrinsics.checkNotNullParameter(carousel, StringDecoder.decode(""));
        while (carousel.isRunning) {
            try {
                Thread.sleep(carousel.getInterruptTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Queued steps may still arrive after isRunning turns false, which is why advance
            // checks the flag again.
            carousel.post(() -> advance(carousel, index));
        }
    }

    /**
     * Moves currentIndex on by one and changes the focus of the item at the old index and the item
     * at the new one.
     */
    public static final void advance(CarouselView carousel, int index) {
        Intrinsics.checkNotNullParameter(carousel, StringDecoder.decode(""));
        if (!carousel.isRunning) {
            return;
        }
        int tempIndex = carousel.currentIndex;
        carousel.currentIndex = tempIndex + 1;
        // Wraps past the last slot: from 7 the index goes to 8 and then back to 0.
        if (carousel.currentIndex >= carousel.items.length) {
            carousel.currentIndex = 0;
        }
        FragmentUi fragmentUi = carousel.items[tempIndex];
        if (fragmentUi != null) {
            fragmentUi.setFocus(true);
        }
        FragmentUi fragmentUi2 = carousel.items[carousel.currentIndex];
        if (fragmentUi2 != null) {
            fragmentUi2.setFocus(false);
        }
        // The run ends only once stopping, with the delay back at 150 ms, and with the new index
        // equal to the target; otherwise the loop keeps stepping around.
        if (carousel.isStopping && carousel.currentDelay == carousel.maxDelay && index == carousel.currentIndex) {
            carousel.isRunning = false;
            OnItemListener listener = carousel.listener;
            // A listener must be set before a run can end here, or this check throws.
            Intrinsics.checkNotNull(listener);
            listener.onSelect(carousel.currentIndex);
        }
    }

    /**
     * Forwards presses of the action button to the listener's onClick; with no listener set the
     * press is ignored.
     */
    public static final void onItemClick(CarouselView carousel, View view) {
        Intrinsics.checkNotNullParameter(carousel, StringDecoder.decode(""));
        OnItemListener listener = carousel.listener;
        if (listener != null) {
            listener.onClick();
        }
    }

    public final void setStopping() {
        this.isStopping = true;
    }

    // Shortens the delay after the first full round, lengthens it again once stopping
    private long getInterruptTime() {
        // With eight items, steps 1 to 7 keep 150 ms; from step 8 each step takes 10 ms off,
        // reaching 50 ms at step 17.
        int i = this.tickCount + 1;
        this.tickCount = i;
        if (this.isStopping) {
            int iCurrentDelay = this.currentDelay + 10;
            this.currentDelay = iCurrentDelay;
            // When stopping, 10 ms is added per step up to 150, so from the 50 ms floor it takes
            // ten steps to return to full delay.
            if (iCurrentDelay > this.maxDelay) {
                this.currentDelay = this.maxDelay;
            }
        } else {
            if (i / this.items.length > 0) {
                this.currentDelay -= 10;
            }
            if (this.currentDelay < this.minDelay) {
                this.currentDelay = this.minDelay;
            }
        }
        return this.currentDelay;
    }

    /**
     * Hands entry i of the list to item i; a null list changes nothing, and the list may have at
     * most eight entries or the array index goes out of range.
     */
    public final void setData(List<CacheKey> list) {
        if (list != null) {
            int sizeHint = list.size();
            for (int i = 0; i < sizeHint; i++) {
                FragmentUi fragmentUi = this.items[i];
                if (fragmentUi != null) {
                    fragmentUi.setUi(list.get(i));
                }
            }
        }
    }
}
