/*
 * Builds analytics bundles of download and playback data and hands them to AppContext.trackEvent
 * under one of two event codes. Most reporters go through sendBundle, which drops the event when
 * the context is null or SampleBucket puts the device outside the bucket for the current
 * TaskConfig. reportStatus, reportTag and reportFourFields repeat that gate inline, while
 * reportMessage is dropped only when its message is empty. A list of ids kept in preferences links
 * the calls: reportFullEvent adds an id, reportMetrics sends only for ids in that list, and the
 * code, detailed-play and both metrics reporters remove the id afterwards. Duration strings become
 * whole seconds through parseDuration before being attached.
 */
package app.download.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.detect.PrefsHelper;
import app.env.AppContext;
import app.detect.SampleBucket;

import java.util.ArrayList;
import java.util.List;

public class StatsReporter {
    /**
     * Sends the id, a fixed tag and both event strings through sendBundle and leaves the
     * subscription list unchanged.
     */
    public static void reportEvent(Context context, long id, String event1, String event2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), event1);
        bundle.putString(StringDecoder.decode(""), event2);
        sendBundle(context, bundle);
    }

    /**
     * Sent under the second event code with no context, so neither the null-context check nor the
     * sample-bucket check applies.
     */
    public static void reportMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), msg);
        AppContext.trackEvent(StringDecoder.decode(""), 67247477, bundle);
    }

    // Sums the last three fields as seconds, minutes and hours; on a parse error returns what was summed so far.
    public static int parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }

        int remaining;
        int seconds = 0;
        try {
            // Example: fields 1, 2 and 3 give 3 + 2*60 + 1*3600 = 3723. Fields before the last
            // three are ignored, and a single field counts as seconds only.
            String[] items = duration.split(StringDecoder.decode(""));

            remaining = items.length;
            // Starts at items.length, which matches no branch, then walks right to left, so any
            // fields to the right of a non-numeric one are already in the sum when it throws.
            while (remaining >= 0) {
                if (remaining == items.length - 1) {
                    seconds += Integer.valueOf(items[remaining]);
                } else if (remaining == items.length - 2) {
                    seconds += Integer.valueOf(items[remaining]) * 60;
                } else if (remaining == items.length - 3) {
                    seconds += Integer.valueOf(items[remaining]) * 60 * 60;
                }
                remaining--;
            }
        } catch (Throwable ignore) {
        }

        return seconds;
    }

    /**
     * The bundle is filled before the sample-bucket check, so it is simply discarded when the
     * device is outside the bucket.
     */
    public static void reportStatus(Context context, int status, String networkType, String gid, String catetory, String key) {
        if (null == context) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), String.valueOf(status));
        bundle.putString(StringDecoder.decode(""), gid);
        bundle.putString(StringDecoder.decode(""), catetory);
        bundle.putString(StringDecoder.decode(""), networkType);
        bundle.putString(StringDecoder.decode(""), key);
        if (!SampleBucket.isInBucket(context, TaskConfig.get(context))) {
            return;
        }
        AppContext.trackEvent(StringDecoder.decode(""), 67247477, bundle);
    }

    public static void reportCodeEvent(Context context, long id, int code, String url, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), code + "");
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putString(StringDecoder.decode(""), key);
        sendBundle(context, bundle);
        // Removes the id even when sendBundle dropped the event, so a later reportMetrics for this
        // id sends nothing.
        updateSubscription(context, id, false);
    }

    /**
     * Only a positive parsed duration is attached, server is added only for codes other than 200,
     * and chunk equal to 1 picks the second of the two speed labels.
     */
    public static void reportDetailedPlay(Context context, long id, int code, String gid, String key, String url, long size, long server, int chunk,
                                          String total, int buffer) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), code + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), gid);
        bundle.putString(StringDecoder.decode(""), key);
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putLong(StringDecoder.decode(""), size);
        bundle.putInt(StringDecoder.decode(""), buffer);
        int duration = parseDuration(total);
        if (duration > 0) {
            bundle.putString(StringDecoder.decode(""), duration + "");
        }
        if (code != 200) {
            bundle.putLong(StringDecoder.decode(""), server);
        }
        String speed = StringDecoder.decode("");
        if (chunk == 1) {
            speed = StringDecoder.decode("");
        }
        bundle.putString(StringDecoder.decode(""), speed);

        sendBundle(context, bundle);
        updateSubscription(context, id, false);
    }

    public static void reportMetrics(Context context, long id, String host, long client, long server, double total, int count, int chunk, String url, String key,
                                     int buffer, String waste) {
        // Only ids added by reportFullEvent and not yet removed get through. The removal at the
        // end makes each add good for one report.
        if (!isSubscribed(context, id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), host);
        bundle.putLong(StringDecoder.decode(""), client);
        bundle.putLong(StringDecoder.decode(""), server);
        bundle.putString(StringDecoder.decode(""), chunk + "");
        bundle.putDouble(StringDecoder.decode(""), total);
        bundle.putInt(StringDecoder.decode(""), count);
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putString(StringDecoder.decode(""), key);
        int duration = parseDuration(waste);
        if (duration > 0) {
            bundle.putString(StringDecoder.decode(""), duration + "");
        }
        String speed = StringDecoder.decode("");
        // Here buffer, not chunk, picks the speed label; chunk is stored as a string field
        // instead.
        if (buffer == 1) {
            speed = StringDecoder.decode("");
        }
        bundle.putString(StringDecoder.decode(""), speed);
        sendBundle(context, bundle);
        updateSubscription(context, id, false);
    }

    /**
     * Carries the same fields as reportMetrics except buffer and skips the subscription gate, yet
     * still removes the id. Here chunk picks the speed label and is not stored itself.
     */
    public static void reportMetricsPlain(Context context,
                                          long id,
                                          String host,
                                          long client,
                                          long server,
                                          double total,
                                          int count,
                                          int chunk,
                                          String url,
                                          String key,
                                          String waste) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), host);
        bundle.putLong(StringDecoder.decode(""), client);
        bundle.putLong(StringDecoder.decode(""), server);
        bundle.putDouble(StringDecoder.decode(""), total);
        bundle.putInt(StringDecoder.decode(""), count);
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putString(StringDecoder.decode(""), key);
        int duration = parseDuration(waste);
        if (duration > 0) {
            bundle.putString(StringDecoder.decode(""), duration + "");
        }
        String speed = StringDecoder.decode("");
        if (chunk == 1) {
            speed = StringDecoder.decode("");
        }
        bundle.putString(StringDecoder.decode(""), speed);
        sendBundle(context, bundle);
        updateSubscription(context, id, false);
    }

    /**
     * Sends only id, tag, url and key, with no duration, speed label or subscription change.
     */
    public static void reportSimple(Context context, long id, String url, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putString(StringDecoder.decode(""), key);
        sendBundle(context, bundle);
    }

    /**
     * count equal to 1 picks the speed label and chunk is stored as an int. The subscription list
     * is not touched.
     */
    public static void reportWithDuration(Context context, long id, String url, String key, long total, int count, String waste, int chunk) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putString(StringDecoder.decode(""), key);
        bundle.putLong(StringDecoder.decode(""), total);
        bundle.putInt(StringDecoder.decode(""), chunk);
        int duration = parseDuration(waste);
        if (duration > 0) {
            bundle.putString(StringDecoder.decode(""), duration + "");
        }
        String speed = StringDecoder.decode("");
        if (count == 1) {
            speed = StringDecoder.decode("");
        }
        bundle.putString(StringDecoder.decode(""), speed);
        sendBundle(context, bundle);
    }

    /**
     * The only reporter that adds the id to the subscription list, which enables one later
     * reportMetrics for it. type equal to 1 picks the speed label.
     */
    public static void reportFullEvent(Context context, long id, String host, String event1, String event2, int type, long client, String waste) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), id + "");
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), host);
        bundle.putString(StringDecoder.decode(""), event1);
        bundle.putString(StringDecoder.decode(""), event2);
        bundle.putLong(StringDecoder.decode(""), client);
        int duration = parseDuration(waste);
        if (duration > 0) {
            bundle.putString(StringDecoder.decode(""), duration + "");
        }
        String speed = StringDecoder.decode("");
        if (type == 1) {
            speed = StringDecoder.decode("");
        }
        bundle.putString(StringDecoder.decode(""), speed);
        sendBundle(context, bundle);
        // Runs even when sendBundle dropped the event, so sampling does not stop the id from being
        // stored.
        updateSubscription(context, id, true);
    }

    // Adds or removes the id in the stored list of subscribed ids.
    public static void updateSubscription(Context context, long id, boolean add) {
        // Splits the stored string with the decoded separator and parses each non-empty token. A
        // token that is not a long throws NumberFormatException out of this method, and then
        // nothing is written back.
        List<Long> list = new ArrayList<>();

        String values = "";
        String cache = PrefsHelper.getString(context, StringDecoder.decode(""), values);

        if (!TextUtils.isEmpty(cache)) {
            String[] numbers = cache.split(StringDecoder.decode(""));
            if (numbers != null) {
                for (int i = 0; i < numbers.length; i++) {
                    if (!TextUtils.isEmpty(numbers[i])) {
                        list.add(Long.parseLong(numbers[i]));
                    }
                }
            }
        }

        if (add) {
            // No duplicate check, so the same id can be stored twice and then needs two removals
            // before isSubscribed returns false.
            list.add(id);
        } else {
            // Long.valueOf selects List.remove(Object) rather than remove(int index). Only the
            // first matching entry goes, and an absent id leaves the list unchanged.
            list.remove(Long.valueOf(id));
        }

        for (int i = 0; i < list.size(); i++) {
            // Each id is followed by the separator, so the stored string ends with one, and the
            // empty tokens this can leave are skipped on the next read. An empty list stores an
            // empty string.
            values += (list.get(i)) + StringDecoder.decode("");
        }
        PrefsHelper.putString(context, StringDecoder.decode(""), values);
    }

    /**
     * Common exit for most reporters. It drops the event on a null context or when the device
     * falls outside the sample bucket, and otherwise tracks it under the first event code.
     */
    public static void sendBundle(Context context, Bundle param) {
        if (null == context) {
            return;
        }

        if (!SampleBucket.isInBucket(context, TaskConfig.get(context))) {
            return;
        }

        AppContext.trackEvent(StringDecoder.decode(""), 67240821, param);
    }

    /**
     * Uses the same gate as sendBundle, written inline, but tracks the event under the second
     * event code.
     */
    public static void reportTag(Context context, String url) {
        if (null == context) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), url);
        if (!SampleBucket.isInBucket(context, TaskConfig.get(context))) {
            return;
        }
        AppContext.trackEvent(StringDecoder.decode(""), 67247477, bundle);
    }

    /**
     * Sends four caller strings plus a fixed tag under the second event code, behind the same
     * inline gate.
     */
    public static void reportFourFields(
            Context context, String field1, String field2,
            String field3, String field4) {
        if (null == context) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), field1);
        bundle.putString(StringDecoder.decode(""), field2);
        bundle.putString(StringDecoder.decode(""), field3);
        bundle.putString(StringDecoder.decode(""), field4);
        if (!SampleBucket.isInBucket(context, TaskConfig.get(context))) {
            return;
        }
        AppContext.trackEvent(StringDecoder.decode(""), 67247477, bundle);
    }

    /**
     * Parses the stored list the same way as updateSubscription but never writes it back. A
     * malformed token throws, and an empty or missing string means not subscribed.
     */
    public static boolean isSubscribed(Context context, long id) {

        List<Long> list = new ArrayList<>();

        String values = "";
        String cache = PrefsHelper.getString(context, StringDecoder.decode(""), values);

        if (!TextUtils.isEmpty(cache)) {
            String[] numbers = cache.split(StringDecoder.decode(""));
            if (numbers != null) {
                for (int i = 0; i < numbers.length; i++) {
                    if (!TextUtils.isEmpty(numbers[i])) {
                        list.add(Long.parseLong(numbers[i]));
                    }
                }
            }
        }
        // id is boxed to Long, so contains compares by value.
        return list.contains(id);
    }
}
