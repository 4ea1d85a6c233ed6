package app.download.task;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Turns the download's target (a file: URI or a path) into the path the engine writes, with its folder made and
 * room checked for the announced length.
 */
public class DownloadCallbackFactory {

    public static String create(Context context, String url, String hint, String contentDisposition, String contentLocation,
                                String mimeType, int flags, long contentLength, StorageManager2 storage) throws HttpStatusException {
        if (hint == null) {
            throw new HttpStatusException(492, "no target file for " + url);
        }
        String path = hint.startsWith("file:") ? Uri.parse(hint).getPath() : hint;
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new HttpStatusException(492, "cannot create " + parent);
        }
        if (contentLength > 0 && storage != null) {
            storage.ensureSpace(-1, path, contentLength);
        }
        return path;
    }
}
