/*
 * Static entry points that put values into a Bundle under fixed keys and send them with a numeric
 * event id through one lazily built MessageSender. reportCode and reportCodeWithBundle send only
 * when the debug-logger flag is exactly 1 and canLogDebug passes; reportSession and reportEvent
 * each check their own permission and ignore that flag. Every send takes the sender's EventSink
 * and calls prepare before send.
 */
package analytics.tracking;

import android.content.Context;
import android.os.Bundle;

import app.bootstrap2.EventSinkFactory;
import app.bootstrap2.FeatureFlags;
import app.bootstrap2.ValueConverter;
import app.analytics.event.transport.sink.api.EventSink;
import app.analytics.event.transport.sink.api.EventSink.MessageSender;
import app.storage.util.PermissionChecker;
import app.env.AppContext;
import app.strings.StringDecoder;

public class EventReporter {
    /**
     * Null until the first getSink call, then reused by every report in this class and by the
     * tracking classes.
     */
    public static MessageSender sink;

    public static MessageSender getSink() {
        // The outer check skips locking once the sender exists; the inner one under the class lock
        // keeps concurrent first callers from building two.
        if (sink == null) {
            synchronized (EventReporter.class) {
                if (sink == null) {
                    sink = EventSinkFactory.create(StringDecoder.decode("B7CE406BD323C84299C76E348E41E97B"));
                }
            }
        }
        return sink;
    }

    public static void reportCode(int code) {
        // Any flag value other than 1 disables debug codes entirely.
        if (ValueConverter.getValueOf(FeatureFlags.ENABLE_DEBUG_LOGGER) != 1L) {
            return;
        }
        Context context = AppContext.getContext();
        if (!PermissionChecker.canLogDebug(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Sent with event 67253109, the same id reportCodeWithBundle uses.
        bundle.putInt(StringDecoder.decode("C1387BFF04039E8D02E3E717418B596D"), code);
        EventSink eventSink = getSink().getEventSink();
        eventSink.prepare();
        eventSink.send(67253109, bundle);
    }

    public static void reportCodeWithBundle(int code, Bundle bundle) {
        if (ValueConverter.getValueOf(FeatureFlags.ENABLE_DEBUG_LOGGER) != 1L) {
            return;
        }
        Context context = AppContext.getContext();
        if (!PermissionChecker.canLogDebug(context)) {
            return;
        }
        // A caller's non-null bundle gets the code added to it in place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(StringDecoder.decode("C1387BFF04039E8D02E3E717418B596D"), code);
        EventSink eventSink = getSink().getEventSink();
        eventSink.prepare();
        eventSink.send(67253109, bundle);
    }

    /**
     * Puts all nineteen arguments one-to-one under distinct keys and sends event 84017781; nothing
     * is checked or defaulted, so null strings are put as they are.
     */
    public static void reportSession(String str, String str2, int i, int i2, long j, long j2, long j3, long j4, String str3, String str4, long j5, long j6, long j7, long j8, long j9, long j10, String str5, String str6, String str7) {
        Context context = AppContext.getContext();
        if (!PermissionChecker.canReportSession(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("3D8A9A70831635B6C7742DADA8B7701F"), str);
        bundle.putString(StringDecoder.decode("714F220E45A79FFA09475A73D54F9EF0"), str2);
        bundle.putInt(StringDecoder.decode("1250AEE85A54523D86C6FCDBBA83F8A3"), i);
        bundle.putInt(StringDecoder.decode("96D26D5A9FC1FA19298EE3A215969E18"), i2);
        bundle.putLong(StringDecoder.decode("46E990A45019267D1601884EC6CCB30A"), j);
        bundle.putLong(StringDecoder.decode("47E990A45019267D1601884EC6CCB30A"), j2);
        bundle.putLong(StringDecoder.decode("39E990A45019267D1601884EC6CCB30A"), j3);
        bundle.putLong(StringDecoder.decode("40E990A45019267D1601884EC6CCB30A"), j4);
        bundle.putString(StringDecoder.decode("AC9653137E549A37A26EA431942FACEB"), str3);
        bundle.putString(StringDecoder.decode("E89FB5C4346D94B542A39582A0DD06E3"), str4);
        bundle.putLong(StringDecoder.decode("0B3DB0A4FB8C65B3B5CB36D508E28A90"), j5);
        bundle.putLong(StringDecoder.decode("F8EBDBB9B65504EE26AD3614E70110EB"), j6);
        bundle.putLong(StringDecoder.decode("0299721CB9600FDFD2B88C3E805AC2DE"), j7);
        bundle.putLong(StringDecoder.decode("C7B85EAED5BAB319C2D729F7EC0105D1"), j8);
        bundle.putLong(StringDecoder.decode("0EA4EA2C6A07235F9DAF59BCF6E5648B"), j9);
        bundle.putLong(StringDecoder.decode("0BA4EA2C6A07235F9DAF59BCF6E5648B"), j10);
        bundle.putString(StringDecoder.decode("D156E5C8C7E03F49AEDEFCE6AC27FB31"), str5);
        bundle.putString(StringDecoder.decode("0CA8AEED0F654936E4BCABDBD71F201D"), str6);
        bundle.putString(StringDecoder.decode("0DA8AEED0F654936E4BCABDBD71F201D"), str7);
        EventSink eventSink = getSink().getEventSink();
        eventSink.prepare();
        eventSink.send(84017781, bundle);
    }

    /**
     * Puts the five strings as given, nulls included, and sends event 67276405.
     */
    public static void reportEvent(String eventName, String key, String str3, String str4, String str5) {
        Context context = AppContext.getContext();
        if (!PermissionChecker.canReportEvent(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("737C6919A2BAF7ED5129EF9547CF678B"), eventName);
        bundle.putString(StringDecoder.decode("4A0EA4F42A86415112C108B19A1078DD"), key);
        bundle.putString(StringDecoder.decode("3D3FAED1F0F7D2A4F77EC5941B738F35"), str3);
        bundle.putString(StringDecoder.decode("22EC5AD83428EA40D6254312FF3609F2"), str4);
        bundle.putString(StringDecoder.decode("23EC5AD83428EA40D6254312FF3609F2"), str5);
        EventSink eventSink = getSink().getEventSink();
        eventSink.prepare();
        eventSink.send(67276405, bundle);
    }
}
