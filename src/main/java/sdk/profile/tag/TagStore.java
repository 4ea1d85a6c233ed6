/*
 * Reads stored tag data and starts background tag uploads. getTagValue takes one field from a JSON
 * string kept in preferences and caches it in memory once it is non-empty. getStatus looks for a
 * status in memory, then KeyValueCache, then a preference, and its first call schedules an upload
 * one second later when AppContext allows it. init hands the TagSource to TagManager and may warm
 * the tag value after six seconds.
 */
package sdk.profile.tag;

import android.text.TextUtils;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.env.AppContext;
import app.cache.store2.KeyValueCache;
import sdk.profile.tag.work.TagManager;
import app.detect.PrefsHelper;
import app.strings.StringDecoder;

import tasks.TaskRunner;
import tasks.Continuation;

public class TagStore {

    /**
     * Broadcast action that TagUploadTask sends when stored tags change.
     */
    public static final String name = new String(StringDecoder.decode(""));

    /**
     * An empty string means the value is not loaded yet, so an empty stored value is read from
     * preferences again on every call.
     */
    public static String cachedValue = "";
    /**
     * -2 means unknown. Only 0 and 1 count as final and are returned without another lookup.
     */
    public static int cachedStatus = -2;
    /**
     * Set by the first getStatus call, so the upload is scheduled at most once per process.
     */
    public static boolean initialized = false;

    public static String getTagValue() {
        String result = "";
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        } else {
            String jsonStr = getPref(StringDecoder.decode(""), "");
            if (!TextUtils.isEmpty(jsonStr)) {
                // Malformed JSON is swallowed and yields an empty result, which is not cached.
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    result = jsonObject.optString(StringDecoder.decode(""));
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(result)) {
                    cachedValue = result;
                }
            }
        }

        return result;
    }

    public static Map<String, ?> getAllPrefs() {
        return PrefsHelper.getAll(AppContext.getContext(), StringDecoder.decode(""));
    }

    public static String getPref(String key, String defaultValue) {
        return PrefsHelper.getString(AppContext.getContext(), StringDecoder.decode(""), key, defaultValue);
    }

    public static void uploadTags() {
        // TagUploadTask reads a long and a string from its input data into the stats event it
        // records before fetching.
        Data data = new Data.Builder().putLong(StringDecoder.decode(""), 0L)
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .build();
        TagManager.getInstance().schedule(StringDecoder.decode(""), data);
    }

    public static void setExecutor(ExecutorService executorService) {
        TagManager.getInstance().setExecutor(executorService);
    }

    public static void init(TagSource source) {
        System.currentTimeMillis();
        TagManager.getInstance().setSource(source);
        // The 6000 ms delay runs on TaskRunner.DEFAULT_EXECUTOR and only fills cachedValue; the
        // returned value is discarded.
        if (AppContext.shouldPreloadTags()) {
            TaskRunner.delay(6000L)
                .continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(TaskRunner<Void> task) {
                        getTagValue();
                        return null;
                    }
                }, TaskRunner.DEFAULT_EXECUTOR);
        }
    }

    public static int getStatus() {
        int result = -2;
        // Example: cachedStatus 1 returns 1 at once. With cachedStatus -2 and KeyValueCache giving
        // 5, the lookup falls through to the preference, and a stored "0" sets both cachedStatus
        // and the result to 0.
        if (cachedStatus != 1 && cachedStatus != 0) {
            int intVal = KeyValueCache.getIntDefault();
            if (intVal != 1 && intVal != 0) {
                // The default "-2" keeps the status unknown when the preference is missing. A
                // non-numeric value also ends as -2 in cachedStatus, so the lookup is repeated on
                // the next call.
                String pref = getPref(TagConstants.key, -2 + "");
                if (!TextUtils.isEmpty(pref)) {
                    int parsed = -2;
                    try {
                        parsed = Integer.parseInt(pref);
                    } catch (NumberFormatException e) {
                    }
                    cachedStatus = parsed;
                    result = parsed;
                }
            } else {
                cachedStatus = intVal;
                result = intVal;
            }
        } else {
            result = cachedStatus;
        }

        if (!initialized) {
            initialized = true;
            // The delayed upload runs on TaskRunner.DEFAULT_EXECUTOR, so it never blocks the
            // caller.
            if (AppContext.shouldUploadTags()) {
                TaskRunner.delay(1000L)
                    .continueWith(new Continuation<Void, Object>() {
                        @Override
                        public Object then(TaskRunner<Void> task) {
                            uploadTags();
                            return null;
                        }
                    }, TaskRunner.DEFAULT_EXECUTOR);
            }
        }

        return result;
    }

}
