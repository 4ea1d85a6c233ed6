/*
 * Moves values from three legacy SharedPreferences files, plus a fourth file consulted only for
 * timestamps, into KeyValueCache once, then reconciles stored install and usage timestamps on
 * every ready startup. runStartupTasks is the entry point. It reads a flag from KeyValueCache,
 * runs migrateLegacyPrefs while that flag is zero, sets the flag to one, and then, still under the
 * ready check, calls reconcileTimestamps. migrateLegacyPrefs reads each legacy item, writes the
 * non-empty ones through KeyValueCache and collects the old key names in a local set.
 * reconcileTimestamps ends by calling AppContext.finishStartup, so startup completion follows all
 * of its cache writes.
 */
package app.cache.store2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.strings.StringDecoder;
import app.env.AppContext;
import app.detect.DeviceInfo;

/**
 * Holds no fields; every value it touches lives in SharedPreferences or KeyValueCache.
 */
public final class LegacyPrefsMigrator {

    public void runStartupTasks() {
        // Nothing runs until AppContext reports ready, because both methods below depend on
        // AppContext for the context and the package install time.
        if (AppContext.isReady()) {
            // 首次使用迁移机制：检查迁移标记
            long migrationFlag = KeyValueCache.getLong4(
                StringDecoder.decode(""), 0L);
            // The flag is set only after migrateLegacyPrefs returns, so an exception inside it
            // leaves the flag at zero and the migration runs again on the next startup. The early
            // return for empty files still counts as done.
            if (migrationFlag == 0L) {
                migrateLegacyPrefs();
                // 设置迁移完成标记
                KeyValueCache.putLong(
                        StringDecoder.decode(""), 1L);
            }
            // Runs on every ready startup, whether or not the migration ran this time.
            reconcileTimestamps();
        }
    }

    /**
     * 首次使用迁移机制
     * 从旧版本的三个 SharedPreferences 文件逐项读取数据并写入 KeyValueCache
     */
    public final void migrateLegacyPrefs() {
        Context context = AppContext.getContext();

        // 打开旧版本 SharedPreferences
        SharedPreferences prefs1 = context.getSharedPreferences(
                StringDecoder.decode(""),
                // Context.MODE_PRIVATE
                Context.MODE_PRIVATE);
        SharedPreferences prefs2 = context.getSharedPreferences(
                StringDecoder.decode(""),
                // Context.MODE_PRIVATE
                Context.MODE_PRIVATE);
        SharedPreferences prefs3 = context.getSharedPreferences(
                StringDecoder.decode(""),
                // Context.MODE_PRIVATE
                Context.MODE_PRIVATE);

        // 检查各个 SharedPreferences 文件是否为空，如果都为空说明不需要迁移
        if (prefs1.getAll().isEmpty() && prefs2.getAll().isEmpty() && prefs3.getAll().isEmpty()) {
            // With all three files empty, nothing is migrated and no old key is recorded, yet
            // runStartupTasks still marks the migration complete.
            return; // 无需迁移
        }

        // 逐项检查并迁移，记录已迁移的旧键
        java.util.Set<String> cleanKeys = new HashSet<>(10);

        // Each string item follows the same pattern. A missing value reads as the empty default
        // and is skipped, and its old key is not recorded. Otherwise the value goes to its own
        // KeyValueCache method.
        String oldAuthToken = prefs1.getString(
                StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(oldAuthToken)) {
            KeyValueCache.loadValue(oldAuthToken);
            cleanKeys.add(StringDecoder.decode(""));
        }

        String uin = prefs3.getString(
                StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(uin)) {
            KeyValueCache.saveNonEmpty(uin);
            cleanKeys.add(StringDecoder.decode(""));
        }

        String cookie = prefs1.getString(
                StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(cookie)) {
            KeyValueCache.saveString(cookie);
            cleanKeys.add(StringDecoder.decode(""));
        }

        // 先从 prefs3 读取，为空时回退到 prefs1
        String apiKey = prefs3.getString(
                StringDecoder.decode(""), "");
        // Example: prefs3 has no value but prefs1 does, so the prefs1 value is migrated. Both old
        // key names are recorded either way, since the value may have come from either file.
        String oldApiKey = TextUtils.isEmpty(apiKey) ? prefs1.getString(
                StringDecoder.decode(""), "") : apiKey;
        if (!TextUtils.isEmpty(oldApiKey)) {
            KeyValueCache.saveStringSync(oldApiKey);
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
        }

        // 迁移时间戳相关：依次尝试 prefs2、prefs1 和另一个旧文件
        long addAlarmTimeMills = prefs2.getLong(
                StringDecoder.decode(""), 0L);
        long startTime = 0;
        long lastUseTime = 0;
        long newInstallTime = 0;
        long resetTime = 0;

        // Sources are tried in order: prefs2, then two keys in prefs1, then a fourth file.
        // addAlarmTimeMills also serves as the found marker, and a zero left in it means no
        // timestamp is saved below.
        if (addAlarmTimeMills != 0L) {
            // 从 prefs2 迁移
            startTime = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
            lastUseTime = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
            newInstallTime = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
            resetTime = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
        } else {
            // 从 prefs1 迁移时间戳
            addAlarmTimeMills = prefs1.getLong(
                    StringDecoder.decode(""), 0L);
            // prefs1 supplies only the start and last-use times here, so the install time becomes
            // the current time and the reset time becomes zero.
            if (addAlarmTimeMills != 0L) {
                newInstallTime = System.currentTimeMillis();
                lastUseTime = prefs1.getLong(
                        StringDecoder.decode(""), 0L);
                startTime = addAlarmTimeMills;
                resetTime = 0;
            } else {
                addAlarmTimeMills = prefs1.getLong(
                        StringDecoder.decode(""), 0L);
                // This test is greater than zero rather than not equal to zero, so a negative
                // stored value falls through to the fourth file.
                if (addAlarmTimeMills > 0) {
                    newInstallTime = System.currentTimeMillis();
                    startTime = addAlarmTimeMills;
                    // Only one value exists in this case, so the start and last-use times both
                    // take it.
                    lastUseTime = startTime;
                    resetTime = 0;
                } else {
                    // 从另一个旧 SharedPreferences 文件迁移时间戳
                    SharedPreferences defaultPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    lastUseTime = addAlarmTimeMills;
                    addAlarmTimeMills = defaultPrefs.getLong(
                            StringDecoder.decode(""), 0L);
                    // A missing start time falls back to the found value, and missing install and
                    // reset times fall back to the current time.
                    if (addAlarmTimeMills != 0L) {
                        startTime = defaultPrefs.getLong(
                                StringDecoder.decode(""), addAlarmTimeMills);
                        lastUseTime = defaultPrefs.getLong(
                                StringDecoder.decode(""), 0L);
                        newInstallTime = defaultPrefs.getLong(
                                StringDecoder.decode(""), System.currentTimeMillis());
                        resetTime = defaultPrefs.getLong(
                                StringDecoder.decode(""), System.currentTimeMillis());
                    }
                }
            }
        }

        // 保存时间戳到新的存储
        if (addAlarmTimeMills != 0L) {
            // All five timestamps are written together, including any zeros left by a branch that
            // had no source for them.
            KeyValueCache.putLong(
                    StringDecoder.decode(""), startTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), addAlarmTimeMills);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), lastUseTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), newInstallTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), resetTime);

            // 记录已迁移的时间戳相关键
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
        }

        String alarmKey = prefs3.getString(
                StringDecoder.decode(""), "");
        // Same fallback as the API key: prefs3 first, then prefs1, with both old key names
        // recorded.
        if (TextUtils.isEmpty(alarmKey)) {
            // 从 prefs1 迁移
            alarmKey = prefs1.getString(
                    StringDecoder.decode(""), "");
        }
        if (!TextUtils.isEmpty(alarmKey)) {
            KeyValueCache.addRecentKey(alarmKey);
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
        }

        String alarmSetting = prefs2.getString(
                StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(alarmSetting)) {
            // 拆分后逐项迁移
            String[] alarmSettings = alarmSetting.split(
                    StringDecoder.decode(""));
            for (String setting : alarmSettings) {
                KeyValueCache.addRecentKey(setting);
            }
            cleanKeys.add(StringDecoder.decode(""));
        }

        long versionCode = prefs2.getLong(
                StringDecoder.decode(""), 0L);
        // Written even when absent, so a missing legacy value is stored as 0 and its old key is
        // still recorded.
        KeyValueCache.putLong(
                StringDecoder.decode(""), versionCode);
        cleanKeys.add(StringDecoder.decode(""));

        long deviceId = prefs2.getLong(
                StringDecoder.decode(""), 0L);
        // Same as the version code: a missing value is stored as 0.
        KeyValueCache.putLong(
                StringDecoder.decode(""), deviceId);
        cleanKeys.add(StringDecoder.decode(""));

        String alarmParameter = prefs2.getString(
                StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(alarmParameter)) {
            // The parent and run-plan times are read only when the parameter string is non-empty.
            // They go into one snapshot together with that string.
            long parent = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
            long alarmTimeForRunPlan = prefs2.getLong(
                    StringDecoder.decode(""), 0L);
            long type = prefs2.getLong(
                    StringDecoder.decode(""), 0L);

            KeyValueCache.putSnapshot(alarmParameter, parent, alarmTimeForRunPlan);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), type);

            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
        }

        java.util.Set<String> mGlobalStringSet = prefs3.getStringSet(
                StringDecoder.decode(""), null);
        if (mGlobalStringSet != null && !mGlobalStringSet.isEmpty()) {
            ArrayList<String> deletedKeys = new ArrayList<>();
            // The set from getStringSet is copied into a new list for putList.
            deletedKeys.addAll(mGlobalStringSet);
            KeyValueCache.putList(deletedKeys);
            cleanKeys.add(StringDecoder.decode(""));
        }

        String signFile = prefs3.getString(
                StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(signFile)) {
            KeyValueCache.saveValueChecked(signFile);
            cleanKeys.add(StringDecoder.decode(""));
        }
        String signInfo = prefs3.getString(
                StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(signInfo)) {
            // The int read here is widened to long by the putLong call below.
            int hashCode = prefs3.getInt(
                    StringDecoder.decode(""), 0);
            KeyValueCache.putString(
                    StringDecoder.decode(""), signInfo);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), hashCode);
            cleanKeys.add(StringDecoder.decode(""));
            cleanKeys.add(StringDecoder.decode(""));
        }
    }

    /**
     * Compares a stored value with the package install time. When the value is zero, three keys
     * get the install time and two get the current time. When it differs, the install time, the
     * old value and the current time are stored, a boolean is set and DeviceInfo is refreshed.
     * When it is equal, no timestamp is written.
     */
    public final void reconcileTimestamps() {
        long cachedVersion = KeyValueCache.getLong4(
            StringDecoder.decode(""), 0L);
        long installTime = AppContext.getPackageInstallTime();
        if (cachedVersion == 0L) {
            KeyValueCache.putLong(
                    StringDecoder.decode(""), installTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), installTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), installTime);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), System.currentTimeMillis());
            KeyValueCache.putLong(
                    StringDecoder.decode(""), System.currentTimeMillis());
        } else if (cachedVersion != installTime) {
            KeyValueCache.putLong(
                    StringDecoder.decode(""), installTime);
            // The value read at the start is written under a separate key, so it survives
            // alongside the new install time.
            KeyValueCache.putLong(
                    StringDecoder.decode(""), cachedVersion);
            KeyValueCache.putLong(
                    StringDecoder.decode(""), System.currentTimeMillis());
            KeyValueCache.putBoolean(true);
            DeviceInfo.refresh(AppContext.getContext());
        }
        List<String> cachedRecentKeys = KeyValueCache.listRecentItems();
        // Recent items read from the cache are written back as a list only when there is at least
        // one.
        if (cachedRecentKeys != null && !cachedRecentKeys.isEmpty()) {
            KeyValueCache.putList(cachedRecentKeys);
        }
        KeyValueCache.loadValue("");
        if (!KeyValueCache.contains(
                StringDecoder.decode(""))) {
            // The alarm key from AlarmHelper is stored only when the checked key is absent, so
            // this step does not overwrite an existing entry.
            KeyValueCache.saveStringSync(AlarmHelper.getAlarmKey(AppContext.getContext()));
        }
        // Called last, after every cache write in this method.
        AppContext.finishStartup();
    }
}
