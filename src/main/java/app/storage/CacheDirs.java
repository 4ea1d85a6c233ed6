/*
 * Chooses a directory path for cached or downloaded files. When the ExternalStorage check is true,
 * it uses the app's external cache directory or its external Downloads files directory; otherwise
 * it uses the internal cache or files directory.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class CacheDirs {
   public static final Provider instance = new Provider(null);

    public static final class Provider {
        public Provider() {
        }
        public Provider(final DefaultConstructorMarker marker) {
            this();
        }
        /**
         * useCache picks the cache directory over the files one, and absolutePath picks
         * getAbsolutePath over getPath. Example: useCache true, absolutePath false and the
         * external check false give context.getCacheDir().getPath().
         */
        public final String getCacheDirectory(final Context context, final boolean absolutePath, final boolean useCache) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            final String res;
            if (ExternalStorage.instance.isExternalStorageMounted()) {
                final File cacheDir = useCache ? context.getExternalCacheDir() : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // The external directory can be null, and an empty path is returned in that case,
                // so callers must handle an empty result.
                if (cacheDir == null) {
                    return "";
                }

                res = !absolutePath ? cacheDir.getPath() : cacheDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(res, StringDecoder.decode(""));
            } else {
                final File cacheDir = useCache ? context.getCacheDir() : context.getFilesDir();
                // Unlike the external branch, a null internal directory throws here instead of
                // producing an empty path.
                Intrinsics.checkNotNullExpressionValue(cacheDir, StringDecoder.decode(""));
                res = !absolutePath ? cacheDir.getPath() : cacheDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(res, StringDecoder.decode(""));
            }

            return res;
        }
    }
}
