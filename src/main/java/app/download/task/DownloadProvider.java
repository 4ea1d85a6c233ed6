/*
 * Stores the download rows in one SQLite table and serves query, insert, update and delete on
 * them. A row URI has two or more path segments; selection and selectionArgs turn it into an
 * "_id=?" clause and put the id first among the arguments, so the two must always be used as a
 * pair. Every update or delete that changes at least one row notifies observers of the given URI,
 * and query registers its cursor on that URI, so open cursors hear of the change. The helper is
 * created in onCreate, and every other method reads or writes through it.
 */
package app.download.task;

import static app.download.task.DownloadUris.*;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import sdk.component.ServiceClasses;

/**
 * The download rows behind DownloadUris.getContentUri: one SQLite table. Each insert starts the download service,
 * which picks new and changed rows up through SyncScheduler's content observer.
 */
public class DownloadProvider extends ContentProvider {

    /**
     * An insert that leaves out a column gets the default written here: control, deleted,
     * current_bytes, numfailed, retry_after, flags and scanned start at 0, and total_bytes starts
     * at -1 until a writer sets it.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + URI + " TEXT, " + REDIRECT_URL + " TEXT, " + HINT + " TEXT, " + DATA + " TEXT, " + TITLE + " TEXT, "
            + DESCRIPTION + " TEXT, " + NOTIFICATION_TITLE + " TEXT, " + NOTIFICATION_PACKAGE + " TEXT, "
            + MIME_TYPE + " TEXT, " + DESTINATION + " INTEGER, " + VISIBILITY + " INTEGER, " + NETWORK_TYPES + " INTEGER, "
            + ALLOW_ROAMING + " INTEGER, " + ALLOW_METERED + " INTEGER, " + STATUS + " INTEGER, "
            + CONTROL + " INTEGER DEFAULT 0, " + DELETED + " INTEGER DEFAULT 0, " + TOTAL_BYTES + " INTEGER DEFAULT -1, "
            + CURRENT_BYTES + " INTEGER DEFAULT 0, " + LAST_MODIFIED + " INTEGER, " + ETAG + " TEXT, " + USER_AGENT + " TEXT, "
            + FAILED_COUNT + " INTEGER DEFAULT 0, " + RETRY_AFTER + " INTEGER DEFAULT 0, " + ERROR_CODE + " INTEGER, "
            + ERROR_MESSAGE + " TEXT, " + RANGES + " TEXT, " + SONG_INFO + " TEXT, " + FLAGS + " INTEGER DEFAULT 0, "
            + TAG + " TEXT, " + EXTRA + " TEXT, " + COMMENT + " TEXT, " + MEDIA_SCANNED + " INTEGER DEFAULT 0, "
            + MEDIA_PROVIDER_URI + " TEXT)";

    /**
     * This field is null until onCreate runs.
     */
    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Opens downloads.db at version 1. Because onUpgrade is empty, a change to CREATE_TABLE
        // reaches only databases created after it, unless the version number and onUpgrade change
        // along with it.
        helper = new SQLiteOpenHelper(getContext(), TABLE + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    // A row URI (…/downloads/<id>) narrows the caller's selection to that row.
    public final String selection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // With …/downloads/7 and the selection "status=?", the result is "_id=? AND (status=?)".
        // The parentheses keep an OR in the caller's selection inside the id check.
        return TextUtils.isEmpty(selection) ? ID + "=?" : ID + "=? AND (" + selection + ")";
    }

    public final String[] selectionArgs(Uri uri, String[] args) {
        if (uri.getPathSegments().size() < 2) {
            return args;
        }
        // The id takes slot 0 to match the leading "_id=?". For example, args {"192"} on row 7
        // become {"7","192"}, and null args become {"7"}.
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = String.valueOf(ContentUris.parseId(uri));
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection(uri, selection),
                selectionArgs(uri, selectionArgs), null, null, sortOrder);
        // Cursors opened here hear the notifyChange calls made by insert, update and delete on
        // this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure. In that case no one is notified, the
        // service is not started and the caller gets null.
        if (id < 0) {
            return null;
        }
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
        // On Android O and later, a service started this way has to call startForeground soon
        // after it starts. The returned row URI is built from getContentUri, not from the URI that
        // was passed in.
        ContextCompat.startForegroundService(context, new Intent(context, ServiceClasses.getDownloadServiceClass()));
        return ContentUris.withAppendedId(getContentUri(context), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection(uri, selection), selectionArgs(uri, selectionArgs));
        // A delete that matched no rows sends no notification.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // An update that matched no rows sends no change notification.
        int count = helper.getWritableDatabase().update(TABLE, values, selection(uri, selection), selectionArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
