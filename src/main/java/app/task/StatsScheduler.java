/*
 * Sends a report after a 5-second quiet period on its own handler thread. A feature flag is
 * checked when the send is requested, and the reporter's started state is checked when it fires.
 * Each request replaces any pending one. It carries a ReportParcel wrapping a fresh
 * DefaultSendPolicy together with the caller's type, and ReportSender receives that bundle along
 * with this scheduler.
 */
package app.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.analytics.EventReporter;
import app.parcel.ReportParcel;
import app.report.DefaultSendPolicy;
import app.report.ReportSender;
import app.report.SendPolicy;
import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import app.bootstrap2.FeatureFlags;
import app.strings.StringDecoder;

public class StatsScheduler extends TaskBase {

    private static final int DELAY_MS = 5000;
    private static final int MSG_SEND = 7;

    public Handler handler;

    public StatsScheduler() {
        ShadowHandlerThread shadowHandlerThread = new ShadowHandlerThread(StringDecoder.decode(""), StringDecoder.decode(""));
        ShadowThread.setThreadName(shadowHandlerThread, StringDecoder.decode(""));
        shadowHandlerThread.start();
        setupHandler(shadowHandlerThread.getLooper());
    }

    public static StatsScheduler create() {
        return new StatsScheduler();
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    /**
     * Builds a new policy on each call, so each queued message carries its own instance.
     */
    public final SendPolicy createSource() {
        return new DefaultSendPolicy();
    }

    public final void sendDelayed(final int type) {
        if (!FeatureFlags.ENABLE_ALEX.isEnable()) {
            return;
        }
        // Removing the queued send first means that of several calls within 5 s, only the last one
        // takes effect.
        handler.removeMessages(MSG_SEND);
        final ReportParcel reportParcel = ReportParcel.of(createSource());
        Bundle bd = new Bundle();
        bd.putParcelable(StringDecoder.decode(""), reportParcel);
        bd.putInt(StringDecoder.decode(""), type);
        Message msg = handler.obtainMessage();
        msg.what = MSG_SEND;
        msg.setData(bd);
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    public final void setupHandler(final Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(final Message msg) {
                // Messages that arrive before the reporter has started are dropped, not postponed.
                if (!EventReporter.getInstance().isStarted()) {
                    return;
                }
                switch (msg.what) {
                    case MSG_SEND:
                        // Hands the whole bundle and this scheduler to ReportSender.
                        new ReportSender().send(msg.getData(), StatsScheduler.this);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
