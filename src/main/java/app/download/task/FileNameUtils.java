/*
 * Derives a download's file name and answers questions about storage volumes. generateFileName
 * works in three stages. It takes a name from the Content-Disposition header through
 * extractFileName and namePattern, else the last path segment of the decoded URL, else a decoded
 * default. It then adds or swaps an extension using the MIME type in default_cmp and Android's
 * MimeTypeMap. The storage helpers walk StorageUtils.getStorageList and return the first volume of
 * the wanted type, and isExternalStorageWritable checks the state of the app's external files
 * directories on that volume.
 */
package app.download.task;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import base.storage.device.volume.StorageUtils;
import app.strings.StringDecoder;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtils {

    /**
     * Compiled once and shared; matching is case-insensitive and extractFileName takes the file
     * name from its second capturing group.
     */
    public static final Pattern namePattern = Pattern
            .compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    /**
     * 取内部存储路径
     *
     * @param context
     * @return 内部存储路径
     */
    public static String getInternalStoragePath(Context context) {
        // Returns the path of the first volume typed INTERNAL, in the order getStorageList gives;
        // null when none is listed.
        for (StorageUtils.StorageInfo storage : StorageUtils.getStorageList(context)) {
            if (storage.type == StorageUtils.StorageInfo.StorageType.INTERNAL) {
                return storage.path;
            }
        }
        return null;
    }

    /**
     * Takes a file's name from the {@code contentDisposition} and a default file
     * name from the URL and determines an appropriate file name.
     */
    public static String generateFileName(String url,
                                          String contentDisposition, String default_cmp) {
        // The base name and the extension are kept apart until the return, so each can come from a
        // different source.
        String filename = null;
        String extension = null;
        boolean keepName = false;

        // Try to get filename from contentDisposition
        if (contentDisposition != null) {
            // extract file name
            filename = extractFileName(contentDisposition);
            if (filename != null) {
                // keepName is set when the raw header contains a decoded marker; it later stops
                // the extension from being replaced to match the MIME type.
                keepName = contentDisposition.contains(StringDecoder.decode(""));
                // Drops any directory part the header carried: dir/sub/a.pdf becomes a.pdf; with
                // no slash, lastIndexOf gives -1, index is 0 and the name is kept.
                final int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // if there's no file name, try to get it from the url
        if (filename == null) {
            // Only reached when the header gave no name; percent-escapes are decoded before the
            // path is cut.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it
                if (queryIndex > 0) {
                    // For a decoded URL ending in /files/report.zip?id=3 the query is cut, leaving
                    // the part ending in /files/report.zip.
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                // URLs ending in the decoded suffix yield no name here and fall through to the
                // generic default.
                if (!decodedUrl.endsWith(StringDecoder.decode(""))) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        // Takes everything after the last slash, so a path ending in
                        // /files/report.zip gives report.zip.
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }

        // Finally, if couldn't get filename from URI, get a generic filename
        if (filename == null) {
            filename = StringDecoder.decode("");
        }

        // Split filename between base and extension
        // Add an extension if filename does not have one
        int dotIndex = filename.lastIndexOf('.');
        // With no dot the whole name is the base and only an extension is chosen; otherwise the
        // name splits at the last dot, so archive.tar.gz gives archive.tar and the .gz part.
        if (dotIndex < 0) {
            if (default_cmp != null) {
                // Try to get an extension from MimeTypeMap
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(default_cmp);
                // getExtensionFromMimeType returns null for an unknown type, which leads to the
                // fallbacks below; a known one is joined to the decoded prefix.
                if (extension != null) {
                    extension = StringDecoder.decode("") + extension;
                }
            }
            if (extension == null) {
                // Fallback when the MIME type is missing or unmapped: types starting with a
                // decoded prefix get one of two decoded extensions, chosen by an exact
                // case-insensitive match; every other type gets a third.
                if (default_cmp != null && default_cmp.toLowerCase(Locale.ROOT).startsWith(StringDecoder.decode(""))) {
                    if (default_cmp.equalsIgnoreCase(StringDecoder.decode(""))) {
                        extension = StringDecoder.decode("");
                    } else {
                        extension = StringDecoder.decode("");
                    }
                } else {
                    extension = StringDecoder.decode("");
                }
            }
        } else {
            // A name from a header that set keepName, and the two decoded MIME values excluded
            // below, keep their extension as is.
            if (default_cmp != null) {
                // Compare the last segment of the extension against the mime type.
                // If there's a mismatch, replace the extension.
                if (!keepName &&
                        !StringDecoder.decode("").equals(default_cmp) &&
                        !StringDecoder.decode("").equals(default_cmp)) {
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    // The extension is only replaced when its own mapped type is known and differs
                    // from default_cmp; an extension MimeTypeMap doesn't know is kept.
                    String typeFromExt = mimeTypeMap.getMimeTypeFromExtension(
                            filename.substring(dotIndex + 1));
                    if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(default_cmp)) {
                        final String ext =
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(default_cmp);
                        // A replacement also needs a mapped extension for default_cmp; the swap is
                        // skipped only when both the current and the mapped extension equal the
                        // given decoded values.
                        if (ext != null &&
                                (!filename.substring(dotIndex + 1).equals(StringDecoder.decode("")) ||
                                        !ext.equals(StringDecoder.decode("")))) {
                            extension = StringDecoder.decode("") + ext;
                        }
                    }
                }
            }
            if (extension == null) {
                // Keeps the original extension with its leading dot, so report.txt keeps .txt when
                // nothing replaced it.
                extension = filename.substring(dotIndex);
            }
            // The base is cut only after the extension is chosen, because dotIndex refers to the
            // full name.
            filename = filename.substring(0, dotIndex);
        }

        // Example: report.txt whose MIME type differs and maps to pdf becomes report followed by
        // the decoded prefix and pdf.
        return filename + extension;
    }

    /**
     * Get the external storage (default)
     *
     * @param context
     * @return 外部存储路径
     */
    public static String getExternalStoragePath(Context context) {
        // Same scan as the internal lookup but for the first EXTERNAL volume; null when none is
        // listed.
        for (StorageUtils.StorageInfo storage : StorageUtils.getStorageList(context)) {
            if (storage.type == StorageUtils.StorageInfo.StorageType.EXTERNAL) {
                return storage.path;
            }
        }
        return null;
    }

    /**
     * Callers must pass a non-null header, as Pattern.matcher throws on null; generateFileName
     * checks this first.
     */
    public static String extractFileName(String contentDisposition) {
        String filename = null;
        try {
            Matcher m = namePattern.matcher(contentDisposition);
            // The shared pattern wins; a second pattern, compiled on each call, is only tried when
            // it finds nothing, and its first group is used.
            if (m.find()) {
                filename = m.group(2);
            } else {
                m = Pattern.compile(StringDecoder.decode("")).matcher(contentDisposition);
                if (m.find()) {
                    filename = m.group(1);
                }
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return filename;
    }

    public static String buildFileName(String url, String contentDisposition, String default_cmp) {
        String fileName = generateFileName(url, contentDisposition, default_cmp);
        return fileName;
    }

    /**
     * 获取当前外部存储空间是否可写
     *
     * @param context
     * @return 是否可写
     */
    public static boolean isExternalStorageWritable(Context context) {
        // Requires a volume typed EXTERNAL in the storage list; without one the answer is false.
        String path = getExternalStoragePath(context);
        if (TextUtils.isEmpty(path)) {
            return false;//文件路径都不存在则不可写
        }
        // Below KitKat no state is checked and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getExternalFilesDirs can hold null entries for unavailable volumes; those are
            // skipped.
            File[] files = context.getExternalFilesDirs(null);
            if (files != null) {
                for (File f : files) {
                    // Only directories whose absolute path contains the volume path count, so a
                    // directory on another volume can't make the result true.
                    if (f != null && f.getAbsolutePath().contains(path)) {
                        String state = StringDecoder.decode("");
                        // Lollipop and later read the state per directory with
                        // getExternalStorageState; KitKat uses getStorageState.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            state = Environment.getExternalStorageState(f);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            state = Environment.getStorageState(f);
                        }
                        // The first matching directory whose state equals a decoded value gives
                        // true; if none does, the loop ends and false is returned.
                        if (state.equals(StringDecoder.decode(""))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    // Cuts the name at the last separator, if any, and appends the default suffix.
    public static String normalizeExtension(String ext){
        String extension=ext;
        // A null argument comes back as null; otherwise a decoded suffix is appended even when no
        // separator was found.
        if (extension != null) {
            int endIndex = extension.lastIndexOf(StringDecoder.decode(""));
            if (endIndex != -1) {
                extension = extension.substring(0, endIndex);
            }
            extension = extension.concat(StringDecoder.decode(""));
        }
        return extension;
    }

    static public boolean isDefaultName(String s){
        // Constant-first equals, so a null argument gives false rather than throwing.
        return StringDecoder.decode("").equals(s);
    }
}
