/*
 * Stores and reads download records through a ContentResolver-backed downloads table. The insert
 * methods turn a local File, a Callback2 or a DownloadRequest into ContentValues and return the
 * new row id parsed from the returned URI, with -1 on failure. Queries go through DownloadQuery
 * and come back wrapped in DownloadCursor, which turns stored status codes into the status and
 * reason numbers callers read. Listeners are kept either per row id or in a general list, and
 * adding either kind first registers the broadcast receiver once. startForegroundSync picks
 * between starting the download service and scheduling job 2097187, based on platform level and
 * service state. Column names and SQL fragments come from StringDecoder in the static block, so
 * that block must run before any method reads them.
 */
package app.download.task;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import app.download.task.util.text.StringMatcher;
import app.lyric.UrlUtils;
import app.callback.Callback2;
import sdk.component.ServiceClasses;
import app.strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadStore {

    /**
     * Application context taken in the constructor, so the shared instance does not keep a
     * caller's Activity alive.
     */
    public Context appContext;
    /**
     * All inserts, updates and queries go through this resolver. The insert methods return -1 when
     * it is null.
     */
    public ContentResolver resolver;

    /**
     * Id column used by buildIdSelection to build one selection term per id.
     */
    public static final String idColumn;
    /**
     * Status column read by hasActiveDownloads and hasPendingDownload. toFileValues and
     * toCallbackValues write 200 into it.
     */
    public static final String statusColumn;
    /**
     * Name column that the row builders fill with the file or callback name.
     */
    public static final String nameColumn;

    /**
     * Column list that query() hands to DownloadQuery.runQuery for every cursor it returns.
     */
    public static final String[] projection;

    // Decoded in a fixed order; some results are not kept
    static {
        StringDecoder.decode("");
        idColumn = StringDecoder.decode("");
        nameColumn = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        statusColumn = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Built in the same static pass, after the named columns are set.
        projection = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
    }

    public Bounds uriFactory;
    /**
     * Created from the application context in the constructor and handed out by getObserver.
     */
    public DownloadCache dbHelper;
    /**
     * Lazily created by the synchronized getInstance and shared from then on.
     */
    public static DownloadStore instance;
    /**
     * Starts true. insertRequest overwrites it with the request's isVisible() before each insert.
     */
    public boolean pending = true;
    public CacheRegistry cacheRegistry;

    /**
     * Content URI resolved once in the constructor and used by updates, queries and the id-based
     * URIs. The insert methods look the URI up again on each call instead.
     */
    public Uri resultUri = null;
    /**
     * General listeners added by addListener. The contains check keeps out entries equal to ones
     * already present.
     */
    public List<TaskListener> requestList = new ArrayList<>();
    /**
     * Listener lists keyed by row id. registerListener creates the list the first time an id is
     * seen.
     */
    public Map<Long, List<TaskListener>> requestMap = new HashMap<>();
    public ActionReceiver receiverHolder = new ActionReceiver();
    /**
     * Guarded by the DownloadStore.class lock in registerReceiver. It is set before the
     * registration attempt, so a failed attempt is not retried.
     */
    public boolean receiverRegistered = false;
    /**
     * When this holds a notification and a code other than -1, hasPendingDownload answers true
     * without querying the table.
     */
    public NotificationConfig statusHolder;
    /**
     * The package name when created by getInstance. It is written into rows by toFileValues and by
     * DownloadRequest.toContentValues.
     */
    public String requestTag;

    /**
     * Returns 4294967296 bytes (2^32, 4 GiB) whatever context is passed.
     */
    public static Long getMaxFileSize(Context context) {
        return 4294967296L;
    }

    /**
     * Converts each id to its decimal text in the same order, giving the one argument per id that
     * pairs with buildIdSelection. An empty array gives an empty array.
     */
    public static String[] toStrings(long[] ids) {
        String[] result = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            result[i] = Long.toString(ids[i]);
        }
        return result;
    }

    /**
     * Synchronized so that concurrent first calls build only one store. The context passed on any
     * later call is ignored.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context, context.getPackageName());
        }
        return instance;
    }

    public DownloadStore(Context context, String tag) {
        // Created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // When the action matches, a sync is requested with autoRetry true, so it does
                // nothing unless an active download exists.
                if (StringDecoder.decode("").equals(action)) {
                    DownloadStore.this.startSyncService(true, true);
                }
            }
        };
        requestTag = tag;
        // The context is set before the resolver, URI and cache are derived from it, because those
        // three lines read appContext.
        this.appContext = context.getApplicationContext();
        this.resolver = appContext.getContentResolver();
        resultUri = DownloadUris.getContentUri(appContext);
        dbHelper = new DownloadCache(appContext);

        JobHelper.init();
    }

    /**
     * Check if the given service is running.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        // Any exception from the system service lookup or the service listing is turned into false
        // rather than passed to the caller.
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> serviceList =
                    activityManager.getRunningServices(100);
            boolean found = false;
            for (ActivityManager.RunningServiceInfo info : serviceList) {
                if (info.service.getClassName().equals(serviceName)) {
                    found = true;
                    break;
                }
            }
            return found;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Wraps one term per id (the id column followed by a decoded suffix) between a decoded prefix
     * and closing part, with a decoded separator before every term but the first. With ids {3, 8},
     * two terms are produced to match the two arguments from toStrings. An empty array yields only
     * the prefix and closing part.
     */
    public static String buildIdSelection(long[] ids) {
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(StringDecoder.decode(""));
        for (int index = 0; index < ids.length; ++index) {
            if (index > 0) {
                idBuilder.append(StringDecoder.decode(""));
            }
            idBuilder.append(idColumn);
            idBuilder.append(StringDecoder.decode(""));
        }
        idBuilder.append(StringDecoder.decode(""));
        return idBuilder.toString();
    }

    /**
     * Queries all rows with every column and a decoded sort order. It stops at the first row whose
     * status DownloadUris.isStatusActive accepts. A null cursor or no matching row gives false.
     */
    public boolean hasActiveDownloads() {
        boolean foundActive = false;
        Cursor cursor = resolver.query(resultUri, null, null, null,
                StringDecoder.decode(""));
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            // The column index is looked up again for every row, because the null projection
            // leaves the column layout to the provider.
            int state = cursor.getInt(cursor.getColumnIndex(statusColumn));
            if (DownloadUris.isStatusActive(state)) {
                foundActive = true;
                break;
            }
        }
        cursor.close();
        return foundActive;
    }

    public Map<Long, List<TaskListener>> getRequestMap() {
        return requestMap;
    }

    public CacheRegistry getCacheRegistry() {
        return cacheRegistry;
    }

    public Bounds getUriFactory() {
        return uriFactory;
    }

    /**
     * Insert new file into downloads database.
     */
    public long insert(File file) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext), toFileValues(file, "",
                0, false));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Insert new file into downloads database with a description.
     */
    public long insert(File file, String description, int visibility) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext),
                toFileValues(file, description, visibility, false));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Insert new file into downloads database with a description and visibility.
     */
    public long insert(File file, String description, int visibility, boolean allowMedia) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext),
                toFileValues(file, description, visibility, allowMedia));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Insert new file into downloads database with the given flag.
     */
    public long insert(File file, boolean allowMedia) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext),
                toFileValues(file, "", 0, allowMedia));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Insert new callback into downloads database.
     */
    public long insert(Callback2 data) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext), toCallbackValues(data, false));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Insert new callback into downloads database with the given flag.
     */
    public long insert(Callback2 data, boolean allowMedia) {
        if (resolver == null) {
            return -1;
        }
        Uri result = resolver.insert(DownloadUris.getContentUri(appContext), toCallbackValues(data, allowMedia));
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }

    /**
     * Locks on the class rather than the instance, so the check-and-set is shared with every
     * store. Any exception from registration is ignored, and because the flag is already true it
     * is not attempted again.
     */
    public final void registerReceiver() {
        synchronized (DownloadStore.class) {
            if (!receiverRegistered) {
                receiverRegistered = true;
                try {
                    appContext.registerReceiver(receiverHolder, receiverHolder.createFilter());
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Needs at least one id, or throws IllegalArgumentException. One decoded column is set to 1
     * and another to flag. A single id updates the URI with that id appended and no selection.
     * Several ids update resultUri with buildIdSelection and toStrings. For example, {7} targets
     * resultUri/7, while {7, 9} gives two terms with the arguments "7" and "9". Returns the count
     * of updated rows.
     */
    public int updateFlags(boolean flag, long... listenerIds) {
        if (listenerIds == null || listenerIds.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), flag);
        return (listenerIds.length == 1) ? resolver.update(ContentUris.withAppendedId(resultUri, listenerIds[0]),
                values, null, null) :
                resolver.update(resultUri, values, buildIdSelection(listenerIds), toStrings(listenerIds));
    }

    /**
     * Delegates with flag false, so the other column is still set to 1.
     */
    public int clearFlags(long... listenerIds) {
        return updateFlags(false, listenerIds);
    }

    /**
     * Request a download to be performed.
     */
    public long insertRequest(DownloadRequest req) {
        // Any exception, including a failure while registering the parent listener after the row
        // was inserted, makes the method return -1.
        try {
            // Records the request's visibility before inserting, even if the insert then fails.
            pending = req.isVisible();
            ContentValues values = req.toContentValues(requestTag);
            Uri insertResult = resolver.insert(DownloadUris.getContentUri(appContext), values);
            if (insertResult == null) {
                return -1;
            }
            long missionIndex = Long.parseLong(insertResult.getLastPathSegment());
            // The request's parent listener, when present, is tied to the new row id, which also
            // registers the receiver.
            if (DownloadRequest.getParent(req) != null) {
                registerListener(missionIndex, DownloadRequest.getParent(req));
            }
            return missionIndex;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Describes a file already on disk as a row in status 200, which DownloadCursor reports as 8.
     * The file length is written under two keys, so both size values equal the bytes on disk. For
     * a missing file, File.length() and lastModified() both give 0. The MIME type comes from
     * MediaTypeRegistry using the absolute path.
     */
    public final ContentValues toFileValues(File file, String description, int visibility, boolean allowMedia) {
        ContentValues resultValues = new ContentValues();
        resultValues.put(StringDecoder.decode(""), requestTag);
        resultValues.put(StringDecoder.decode(""), 6);
        resultValues.put(StringDecoder.decode(""), file.getParent());
        resultValues.put(nameColumn, file.getName());
        resultValues.put(StringDecoder.decode(""), file.getAbsolutePath());
        resultValues.put(StringDecoder.decode(""), false);
        resultValues.put(statusColumn, 200);
        resultValues.put(StringDecoder.decode(""), false);
        resultValues.put(StringDecoder.decode(""), true);
        resultValues.put(StringDecoder.decode(""), file.length());
        resultValues.put(StringDecoder.decode(""), file.length());
        resultValues.put(StringDecoder.decode(""), file.lastModified());
        // Written as 0 here and in toCallbackValues.
        resultValues.put(StringDecoder.decode(""), 0);
        resultValues.put(StringDecoder.decode(""), MediaTypeRegistry.getMimeType(file.getAbsolutePath()));
        resultValues.put(StringDecoder.decode(""), visibility);
        resultValues.put(StringDecoder.decode(""), description);
        resultValues.put(StringDecoder.decode(""), allowMedia);
        return resultValues;
    }

    /**
     * Copies a Callback2 into a status-200 row. The name falls back to the path when fileName is
     * null or empty. Unlike toFileValues, it writes no request tag. The comment key is only added
     * when non-empty, so otherwise it is left to the provider's default.
     */
    public final ContentValues toCallbackValues(Callback2 data, boolean allowMedia) {
        ContentValues resultValues = new ContentValues();
        resultValues.put(StringDecoder.decode(""), 6);
        resultValues.put(StringDecoder.decode(""), data.path);
        resultValues.put(nameColumn,
                TextUtils.isEmpty(data.fileName) ? data.path : data.fileName);
        resultValues.put(StringDecoder.decode(""), data.source);
        resultValues.put(StringDecoder.decode(""), data.destination);
        resultValues.put(StringDecoder.decode(""), true);
        resultValues.put(statusColumn, 200);
        resultValues.put(StringDecoder.decode(""), false);
        resultValues.put(StringDecoder.decode(""), true);
        resultValues.put(StringDecoder.decode(""), data.totalBytes);
        resultValues.put(StringDecoder.decode(""), data.currentBytes);
        resultValues.put(StringDecoder.decode(""), 0);
        resultValues.put(StringDecoder.decode(""), data.mimeType);
        resultValues.put(StringDecoder.decode(""), data.description);
        resultValues.put(StringDecoder.decode(""), data.visibility);
        resultValues.put(StringDecoder.decode(""), data.extra);
        resultValues.put(StringDecoder.decode(""), data.mediaScanned);
        if (!TextUtils.isEmpty(data.comment)) {
            resultValues.put(StringDecoder.decode(""), data.comment);
        }
        resultValues.put(StringDecoder.decode(""), allowMedia);
        return resultValues;
    }

    /**
     * Blanks two decoded columns of one row, using a one-term id selection with its single
     * argument.
     */
    public void clearPath(long missionIndex) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), "");
        resolver.update(resultUri, values, buildIdSelection(new long[]{missionIndex}),
                toStrings(new long[]{missionIndex}));
    }

    /**
     * A negative id throws IllegalArgumentException. The receiver is registered before the
     * listener is stored. A listener equal to one already listed for that id is not added again.
     * The method locks the instance, while registerReceiver additionally locks the class.
     */
    public synchronized void registerListener(long missionIndex, TaskListener listener) {
        if (missionIndex < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registerReceiver();
        if (!requestMap.containsKey(missionIndex)) {
            requestMap.put(missionIndex, new ArrayList<TaskListener>());
        }
        if (!requestMap.get(missionIndex).contains(listener)) {
            requestMap.get(missionIndex).add(listener);
        }
    }

    /**
     * Requires API 24 for getPendingJob. If job 2097187 is already pending, it returns at once and
     * keeps that job's extras rather than replacing them. Otherwise it schedules the job service
     * with flag and index as extras, no latency and a 30000 ms deadline (1000 * 30), with no
     * network, charging or idle needs. Exceptions while building or scheduling are ignored.
     */
    @TargetApi(24)
    public final void scheduleJob(Context context, boolean flag, int index) {
        JobInfo.Builder builder;
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(StringDecoder.decode(""));
        JobInfo existingJob = jobScheduler.getPendingJob(2097187);
        if (existingJob != null) {
            return;
        }
        try {
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putBoolean(StringDecoder.decode(""), flag);
            persistableBundle.putInt(StringDecoder.decode(""), index);
            builder = new JobInfo.Builder(
                    2097187,
                    new ComponentName(context.getPackageName(), ServiceClasses.getJobServiceClass().getName()));
            builder.setMinimumLatency(0).setOverrideDeadline(1000 * 30);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
            builder.setRequiresCharging(false).setRequiresDeviceIdle(false).setExtras(persistableBundle);
            jobScheduler.schedule(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * A null listener throws IllegalArgumentException. The receiver is registered first, and
     * duplicates by equals are skipped.
     */
    public synchronized void addListener(TaskListener taskListener) {
        if (taskListener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registerReceiver();
        if (!requestList.contains(taskListener)) {
            requestList.add(taskListener);
        }
    }

    /**
     * Forwards both flags and uses 0 as the target value.
     */
    public void startSyncService(boolean registerListener, boolean flag) {
        startForegroundSync(registerListener, flag, 0);
    }

    /**
     * With autoRetry set and no active row, nothing starts. Below API 26 the download service is
     * started with startService. On API 26 and later, a running service gets a foreground start.
     * When the service is not running, a job is scheduled if no download is pending; otherwise the
     * service is started in the foreground and any pending job 2097187 is cancelled. For example,
     * on API 26 with the service stopped and nothing pending, scheduleJob runs and the job fires
     * within 30 s.
     */
    public void startForegroundSync(boolean autoRetry, boolean skipFlagged, int targetFlag) {
        if (autoRetry && !hasActiveDownloads()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isServiceRunning(ServiceClasses.getDownloadServiceClass().getName(), appContext)) {
                try {
                    Intent syncIntent = new Intent();
                    syncIntent.setClassName(appContext.getPackageName(), ServiceClasses.getDownloadServiceClass().getName());
                    syncIntent.putExtra(StringDecoder.decode(""), skipFlagged);
                    syncIntent.putExtra(StringDecoder.decode(""), targetFlag);
                    syncIntent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(syncIntent);
                } catch (Exception ex) {
                }
            } else {
                // Only this branch's foreground start sits outside a try, so exceptions from it
                // reach the caller.
                if (!hasPendingDownload()) {
                    scheduleJob(appContext, skipFlagged, targetFlag);
                } else {
                    Intent syncIntent = new Intent();
                    syncIntent.setClassName(appContext.getPackageName(), ServiceClasses.getDownloadServiceClass().getName());
                    syncIntent.putExtra(StringDecoder.decode(""), skipFlagged);
                    syncIntent.putExtra(StringDecoder.decode(""), targetFlag);
                    syncIntent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(syncIntent);
                    JobScheduler jobScheduler =
                            (JobScheduler) appContext.getSystemService(StringDecoder.decode(""));
                    JobInfo existingJob = jobScheduler.getPendingJob(2097187);
                    // The pending job is cancelled after the direct start, so the service is not
                    // also launched by the job.
                    if (existingJob != null) {
                        jobScheduler.cancel(2097187);
                    }
                }
            }
        } else {
            try {
                Intent syncIntent = new Intent();
                syncIntent.setClassName(appContext.getPackageName(), ServiceClasses.getDownloadServiceClass().getName());
                syncIntent.putExtra(StringDecoder.decode(""), skipFlagged);
                syncIntent.putExtra(StringDecoder.decode(""), targetFlag);
                syncIntent.setPackage(appContext.getPackageName());
                appContext.startService(syncIntent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The notification holder short-circuits to true first. Otherwise rows matching a decoded
     * selection with one decoded argument are walked, and the first row that is neither an error
     * nor a success makes the answer true. An empty or null result gives false.
     */
    public boolean hasPendingDownload() {
        boolean hasPending = false;
        if (statusHolder != null && statusHolder.notification != null && statusHolder.code != -1) {
            hasPending = true;
            return hasPending;
        }
        Cursor cursor = resolver.query(resultUri, null, StringDecoder.decode(""),
                new String[]{StringDecoder.decode("")}, StringDecoder.decode(""));
        if (cursor == null) {
            return hasPending;
        }
        while (cursor.moveToNext()) {
            int test = cursor.getInt(cursor.getColumnIndex(statusColumn));
            if (DownloadUris.isStatusError(test) || DownloadUris.isStatusSuccess(test)) {
                hasPending = false;
            } else {
                hasPending = true;
                break;
            }
        }
        cursor.close();
        return hasPending;
    }

    public NotificationConfig getStatus() {
        return statusHolder;
    }

    /**
     * A null cursor from the provider gives null. Any other cursor is wrapped so that status,
     * reason and URI columns are translated on read.
     */
    public Cursor query(DownloadQuery query) {
        Cursor cursor = query.runQuery(resolver, projection, resultUri);
        if (cursor == null) {
            return null;
        }
        return new DownloadCursor(cursor, resultUri);
    }

    @VisibleForTesting
    public int update(long missionIndex, ContentValues values) {
        return resolver.update(ContentUris.withAppendedId(resultUri, missionIndex), values,
                null, null);
    }

    public List<TaskListener> getPendingRequests() {
        return requestList;
    }

    public DownloadCache getObserver() {
        return dbHelper;
    }

    /**
     * Plain holder. hasPendingDownload reads notification and code, and code -1 means no pending
     * work.
     */
    public static class NotificationConfig {

        public Notification notification;
        public int code;
        public Class serviceClass;

        public int priority;
    }

    /**
     * Passes every column through unchanged except a few chosen by decoded name, whose values are
     * computed from the raw status or from path and id columns.
     */
    public static class DownloadCursor extends CursorWrapper {

        public Uri baseUri;

        public DownloadCursor(Cursor cursor, Uri uri) {
            super(cursor);
            baseUri = uri;
        }

        // Maps a stored status code to the status value reported to callers
        public final int toDownloadStatus(int status) {
            // For example, 192 gives 2, and 195, 196 and 499 all give 64. Any code not listed,
            // such as 404, gives 16. The assert there is checked only when assertions are enabled.
            switch (status) {
                case 190:
                    return 1;

                case 192:
                    return 2;

                case 193:
                    return 4;

                case 194:
                    return 32;

                case 195:
                case 196:
                case 499:
                    return 64;

                case 198:
                    return 1006;

                case 200:
                    return 8;

                default:
                    assert DownloadUris.isStatusError(status);
                    return 16;
            }
        }

        /**
         * getLongValue calls this for raw status 193, which maps to 4, so that call returns 4.
         */
        public final long toReason(int status) {
            if (status == 198) {
                return 1006;
            }
            return 4;
        }

        /**
         * One decoded column decides the form. When it holds 4, 5 or 6, the local path from
         * another column becomes a file URI, or null if the path is null. Otherwise another
         * column's id is appended to baseUri. Both reads go through this class's getLong, so
         * overridden columns are translated.
         */
        public final String getUriString() {
            long id = getLong(getColumnIndex(StringDecoder.decode("")));
            if (id == 4 || id == 5 || id == 6) {
                String localPath = getString(getColumnIndex(StringDecoder.decode("")));
                return localPath == null ? null : Uri.fromFile(new File(localPath)).toString();
            } else {
                id = getLong(getColumnIndex(StringDecoder.decode("")));
                return ContentUris.withAppendedId(baseUri, id).toString();
            }
        }

        @Override
        public long getLong(int column) {
            if (getColumnName(column).equals(StringDecoder.decode(""))) {
                // One decoded column is answered with the reason computed from the raw status.
                return getLongValue(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            } else if (getColumnName(column).equals(StringDecoder.decode(""))) {
                // Another decoded column is answered with the translated status instead of the
                // stored code.
                return toDownloadStatus(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            } else {
                return super.getLong(column);
            }
        }

        @Override
        public int getInt(int column) {
            // Narrows getLong so that int reads see the same translated values as long reads.
            return (int) getLong(column);
        }

        @Override
        public String getString(int column) {
            // One decoded column is replaced by the URI built in getUriString. All others return
            // the stored text.
            return getColumnName(column).equals(StringDecoder.decode("")) ? getUriString() :
                    super.getString(column);
        }

        /**
         * Chooses the secondary code from the translated status. For example, raw 194 becomes 32
         * and then 1, raw 196 becomes 64 and then 2, raw 200 becomes 8 and then 0, and raw 498
         * becomes 16 and then 1010.
         */
        public final long getLongValue(int status) {
            switch (toDownloadStatus(status)) {
                case 4:
                    return toReason(status);

                case 16:
                    return toErrorCode(status);

                case 32:
                    return 1;

                case 64:
                    return 2;

                case 1006:
                    return 1006;

                default:
                    return 0;
            }
        }

        /**
         * Codes in 400 to 487 and 500 to 599 are returned unchanged, so 406 gives 406. Other codes
         * go through the switch: 488 gives 1009, 492 gives 1001, and an unlisted code such as 490
         * gives 1000.
         */
        public final long toErrorCode(int status) {
            if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
                return status;
            }
            switch (status) {
                case 199:
                    return 1007;
                case 404:
                case 493:
                case 494:
                case 495:
                case 500:
                case 503:
                    return 1011;
                case 488:
                    return 1009;
                case 489:
                    return 1008;
                case 492:
                    return 1001;
                case 497:
                    return 1005;
                case 498:
                    return 1010;
                case 499:
                    return 1012;
                default:
                    return 1000;
            }
        }
    }

    /**
     * Filter and sort settings that runQuery turns into one selection string. Null ids or a null
     * statusFilter adds no clause for that setting.
     */
    public static class DownloadQuery {

        public long[] ids = null;
        public Integer statusFilter = null;
        public String orderBy = StringDecoder.decode("");
        /**
         * 1 picks one decoded sort direction and any other value picks the other.
         */
        public int sortOrder = 2;
        public boolean includeAll = false;

        public DownloadQuery setIds(long... ids) {
            this.ids = ids;
            return this;
        }

        /**
         * Collects the clauses and joins them with one decoded joiner. Ids add a clause together
         * with their arguments. Each statusFilter bit adds clauses for raw codes: 1 for 190, 2 for
         * 192, 4 for 193, 0x40 for 195 and 196, 0x20 for 194, 8 for 200, and 0x10 for a range
         * built from 400 and 600. For example, a filter of 9 gives clauses for 190 and 200.
         */
        public Cursor runQuery(ContentResolver resolver, String[] projection, Uri resultUri) {
            List<String> selectionParts = new ArrayList<>();
            String[] selectionArgs = null;

            if (ids != null) {
                selectionParts.add(buildIdSelection(ids));
                selectionArgs = toStrings(ids);
            }

            if (statusFilter != null) {
                List<String> statusParts = new ArrayList<>();
                if ((statusFilter & 1) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 190));
                }
                if ((statusFilter & 2) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 192));
                }
                if ((statusFilter & 4) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 193));
                }
                if ((statusFilter & 0x40) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 195));
                    statusParts.add(statusClause(StringDecoder.decode(""), 196));
                }
                if ((statusFilter & 0x20) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 194));
                }
                if ((statusFilter & 8) != 0) {
                    statusParts.add(statusClause(StringDecoder.decode(""), 200));
                }
                if ((statusFilter & 0x10) != 0) {
                    statusParts.add(StringDecoder.decode("") + statusClause(StringDecoder.decode(""), 400)
                            + StringDecoder.decode("") + statusClause(StringDecoder.decode(""), 600) + StringDecoder.decode(""));
                }
                // If no bit matches, for example a filter of 0, joinClauses returns an empty
                // string, and that empty clause is still added.
                selectionParts.add(joinClauses(StringDecoder.decode(""), statusParts));
            }

            if (includeAll) {
                selectionParts.add(StringDecoder.decode(""));
            }

            // This decoded clause is added to every query whatever the settings.
            selectionParts.add(StringDecoder.decode(""));

            String selection = joinClauses(StringDecoder.decode(""), selectionParts);
            String orderDirection = StringDecoder.decode(sortOrder == 1 ? "" : "");
            // The order column and the chosen direction are joined by a single space.
            String orderClause = orderBy + " " + orderDirection;

            return resolver.query(resultUri, projection, selection, selectionArgs, orderClause);
        }

        /**
         * Puts the operator and the integer straight into the clause text instead of using a
         * selection argument. Only ints reach it here.
         */
        public final String statusClause(String operator, int value) {
            return StringDecoder.decode("") + operator + StringDecoder.decode("")
                    + value + StringDecoder.decode("");
        }

        /**
         * Puts the joiner between items but not before the first. An empty iterable gives an empty
         * string.
         */
        public final String joinClauses(String joiner, Iterable<String> clauses) {
            StringBuilder builder = new StringBuilder();
            boolean addedAny = false;
            for (String clause : clauses) {
                if (addedAny) {
                    builder.append(joiner);
                }
                builder.append(clause);
                addedAny = true;
            }
            return builder.toString();
        }
    }

    /**
     * Mutable builder for a requested download. toContentValues writes it as a new row in status
     * 190, which DownloadCursor reports as 1.
     */
    public static class DownloadRequest {

        public Uri sourceUri;
        public Uri destinationUri;

        public List<Pair<String, String>> headers = new ArrayList<>();
        public CharSequence title;
        public String notificationTitle;
        public CharSequence description;

        public boolean scanAllowed = false;

        /**
         * Passed through to the row unchanged. setNetworkTypes overwrites it.
         */
        public int networkTypes = 2;
        public boolean roaming = true;
        public boolean allowMetered = true;
        public boolean visible = true;

        public String mimeType;
        public int visibility = 1;
        /**
         * Written as -1 unless the caller sets a size.
         */
        public long totalBytes = -1;

        public int flagsCode = 0;
        public int errorCode;

        public String tag = "";
        public String extra = "";
        public String filePath;
        public String comment = "";

        /**
         * Turned into 0 when true and 2 when false by toContentValues.
         */
        public boolean wantsSubdirs = false;

        /**
         * Registered by insertRequest as a listener for the newly inserted row.
         */
        public TaskListener parent;

        public static TaskListener getParent(DownloadRequest req) {
            return req.parent;
        }

        public DownloadRequest setNotificationTitle(String title) {
            this.notificationTitle = title;
            return this;
        }

        public DownloadRequest setNetworkTypes(int flags) {
            this.networkTypes = flags;
            return this;
        }

        /**
         * Turns the request into a row for the given tag. The media-scan choice sets both the key
         * and the value, giving 5 or 4 under different decoded keys. Optional fields go in only
         * when non-null, headers get numbered keys, and errorCode and comment go in only when set.
         * The filePath rewrite below creates a folder on disk and writes back to filePath, so
         * calling this again works on the rewritten path.
         */
        public ContentValues toContentValues(String requestTag) {
            ContentValues values = new ContentValues();

            // Checked only when assertions are enabled. The constructor already rejects a null
            // source.
            assert sourceUri != null;
            values.put(StringDecoder.decode(""), sourceUri.toString());
            values.put(StringDecoder.decode(""), true);
            values.put(StringDecoder.decode(""), requestTag);
            String scanKey;
            int scanValue;
            if (scanAllowed) {
                scanKey = StringDecoder.decode("");
                scanValue = 5;
            } else {
                scanKey = StringDecoder.decode("");
                scanValue = 4;
            }
            values.put(scanKey, scanValue);

            if (destinationUri != null) {
                values.put(StringDecoder.decode(""), destinationUri.toString());
            }

            // The subfolder rewrite runs when the notification title matches, or either URI passes
            // UrlUtils.isUrl, and filePath is non-empty.
            if ((StringMatcher.matches(notificationTitle, "") ||
                    UrlUtils.isUrl(sourceUri.toString())
                    || (destinationUri != null && UrlUtils.isUrl(destinationUri.toString())))) {
                if (!TextUtils.isEmpty(filePath)) {
                    int index = filePath.lastIndexOf(StringDecoder.decode(""));
                    // Splits only when the decoded separator lies after the first character and
                    // before the last one. The name keeps the separator as its first character.
                    if (index > 0 && index < filePath.length() - 1) {
                        String folder = filePath.substring(0, index);
                        String name = filePath.substring(index);
                        int extensionIndex = name.lastIndexOf(StringDecoder.decode(""));
                        if (extensionIndex > 0 && extensionIndex < name.length()) {
                            // split treats the decoded token as a regular expression. The part of
                            // the name before its first match is appended to the folder, so the
                            // file gets its own subfolder.
                            folder += name.split(StringDecoder.decode(""))[0];
                            File folderFile = new File(folder);
                            if (folderFile.exists()) {
                                // If that subfolder already exists, the current time in
                                // milliseconds is appended so that a new one is created. The
                                // result of mkdir is not checked.
                                folder += System.currentTimeMillis();
                                folderFile = new File(folder);
                            }
                            folderFile.mkdir();
                            filePath = folder + name;
                        }
                    }
                }
            }

            putIfNotNull(values, StringDecoder.decode(""), filePath);
            values.put(StringDecoder.decode(""), mimeType);
            // Turns the subdirectory choice into 0 when wanted and 2 otherwise.
            values.put(StringDecoder.decode(""), wantsSubdirs ? 0 : 2);

            if (!headers.isEmpty()) {
                putHeaders(values);
            }

            putIfNotNull(values, StringDecoder.decode(""), description);
            putIfNotNull(values, StringDecoder.decode(""), title);
            putIfNotNull(values, StringDecoder.decode(""), notificationTitle);
            putIfNotNull(values, StringDecoder.decode(""), tag);
            putIfNotNull(values, StringDecoder.decode(""), extra);

            values.put(StringDecoder.decode(""), visibility);
            values.put(StringDecoder.decode(""), networkTypes);
            values.put(StringDecoder.decode(""), allowMetered);
            values.put(StringDecoder.decode(""), roaming);

            values.put(StringDecoder.decode(""), totalBytes);
            // New requests start in raw status 190.
            values.put(StringDecoder.decode(""), 190);

            // Only a positive errorCode is written, so 0 leaves the key absent.
            if (errorCode > 0) {
                values.put(StringDecoder.decode(""), errorCode);
            }

            values.put(StringDecoder.decode(""), flagsCode);
            values.put(StringDecoder.decode(""), false);

            if (!TextUtils.isEmpty(comment)) {
                values.put(StringDecoder.decode(""), comment);
            }

            return values;
        }

        /**
         * A null URI throws NullPointerException. The scheme must equal one of two decoded values
         * exactly, since equals is case-sensitive. Any other scheme, or none, throws
         * IllegalArgumentException with the URI in the message.
         */
        public DownloadRequest(Uri sourceUri) {
            if (sourceUri == null) {
                throw new NullPointerException();
            }
            String scheme = sourceUri.getScheme();
            if (scheme == null || (!scheme.equals(StringDecoder.decode("")) && !scheme.equals(StringDecoder.decode("")))) {
                throw new IllegalArgumentException(StringDecoder.decode("") +
                        sourceUri);
            }
            this.sourceUri = sourceUri;
        }

        public DownloadRequest setVisibility(int v) {
            this.visibility = v;
            return this;
        }

        public DownloadRequest setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * Keys are a decoded prefix followed by 0, 1, 2 in list order. A null first or second
         * value becomes the text "null" through string concatenation.
         */
        public final void putHeaders(ContentValues values) {
            int index = 0;
            for (Pair<String, String> part : headers) {
                String headerString = part.first + StringDecoder.decode("") + part.second;
                values.put(StringDecoder.decode("") + (index++), headerString);
            }
        }

        /**
         * Stores toString() of the value, so CharSequence titles are kept as plain strings. A null
         * value leaves the key absent.
         */
        public final void putIfNotNull(ContentValues values, String key, Object value) {
            if (value != null) {
                values.put(key, value.toString());
            }
        }

        /**
         * A null fileName clears only destinationUri and leaves any earlier filePath in place.
         * Otherwise the URI is the directory's file URI with the name appended, and filePath joins
         * the absolute path and the name with a decoded separator.
         */
        public final void setDestinationFile(File file, String fileName) {
            if (fileName == null) {
                this.destinationUri = null;
            } else {
                this.destinationUri = Uri.withAppendedPath(Uri.fromFile(file), fileName);
                this.filePath = file.getAbsolutePath() + StringDecoder.decode("") + fileName;
            }
        }

        /**
         * Creates missing directories when called, not at insert time. An existing non-directory
         * path, or a failed mkdirs, throws IllegalStateException.
         */
        public DownloadRequest setDestination(String destination, String filename) {
            File destinationFile = new File(destination);
            if (destinationFile.exists()) {
                if (destinationFile.isDirectory()) {
                    setDestinationFile(destinationFile, filename);
                } else {
                    throw new IllegalStateException(destinationFile.getAbsolutePath() + StringDecoder.decode(""));
                }
            } else {
                if (destinationFile.mkdirs()) {
                    setDestinationFile(destinationFile, filename);
                } else {
                    throw new IllegalStateException(StringDecoder.decode("") +
                            destinationFile.getAbsolutePath());
                }
            }
            return this;
        }

        public DownloadRequest setRoaming(boolean isRoaming) {
            this.roaming = isRoaming;
            return this;
        }

        /**
         * insertRequest copies this into the store's pending field before inserting.
         */
        public boolean isVisible() {
            return visible;
        }
    }
}
