/*
 * Holds the download table's name and column names, builds the content URI and sorts status codes
 * into ranges. The status ranges follow HTTP-like bands: 100–199 means active, 200–299 means
 * success, and 400–599 means error. A status outside these bands, for example 300–399, is none of
 * the three. For example, 192 (the running status that SignRelationApi checks) is active, 200 is
 * success, and 498 (StorageManager2's out-of-space code) is an error.
 */
package app.download.task;

import android.content.Context;
import android.net.Uri;

/**
 * The download rows' content URI (served by DownloadProvider), their columns and the status ranges.
 */
public class DownloadUris {
    /**
     * Serves as the table name, the stem of the database file name "downloads.db" and the last
     * path segment of the content URI.
     */
    public static final String TABLE = "downloads";
    /**
     * The id that a row URI carries is matched against this column in DownloadProvider's
     * selection.
     */
    public static final String ID = "_id";
    public static final String URI = "uri";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String HINT = "hint";
    public static final String DATA = "_data";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_PACKAGE = "notification_package";
    public static final String MIME_TYPE = "mimetype";
    public static final String DESTINATION = "destination";
    public static final String VISIBILITY = "visibility";
    public static final String NETWORK_TYPES = "allowed_network_types";
    public static final String ALLOW_ROAMING = "allow_roaming";
    public static final String ALLOW_METERED = "allow_metered";
    public static final String STATUS = "status";
    public static final String CONTROL = "control";
    public static final String DELETED = "deleted";
    public static final String TOTAL_BYTES = "total_bytes";
    public static final String CURRENT_BYTES = "current_bytes";
    public static final String LAST_MODIFIED = "lastmod";
    public static final String ETAG = "etag";
    public static final String USER_AGENT = "useragent";
    public static final String FAILED_COUNT = "numfailed";
    public static final String RETRY_AFTER = "retry_after";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String RANGES = "ranges";
    public static final String SONG_INFO = "song_info";
    public static final String FLAGS = "flags";
    public static final String TAG = "tag";
    public static final String EXTRA = "extra";
    public static final String COMMENT = "comment";
    public static final String MEDIA_SCANNED = "scanned";
    public static final String MEDIA_PROVIDER_URI = "mediaprovider_uri";

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/" + TABLE);
    }

    // pending, running, paused or waiting to retry: not finished yet
    public static boolean isStatusActive(int status) {
        // The lower bound is inclusive and the upper bound exclusive, so 199 is active and 200 is
        // not.
        return status >= 100 && status < 200;
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        // This band takes in both 4xx and 5xx codes, for example 498 and 503.
        return status >= 400 && status < 600;
    }
}
