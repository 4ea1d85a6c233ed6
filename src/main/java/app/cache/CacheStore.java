/*
 * Packages one session's crash data into an in-memory zip. It also remembers, per file-name
 * prefix, values returned for earlier content, so matching content can be replaced by that value
 * instead of being zipped again. Files live in a session directory reached through FileStore,
 * while key-value pairs and byte blobs live in MemoryStore. buildArchive reads both, asks
 * saveEntry whether each blob has a cached value, and ends the zip with a manifest built from the
 * values. saveEntry records content hashes in hashes, which extractArchive later uses to write a
 * value into SharedPreferences through CacheUtils.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.enummap.IoCloser;
import app.strings.StringDecoder;
import app.io.CacheDeserializer;
import app.crash.sdk.CrashReport2;
import app.crash.collect.MemoryInfoCollector;
import app.crash.collect.ProcessLogCollector;

/**
 * Holds one session: its directory, the throwable it reports, the file used for parceling, and the
 * shared maps that buildArchive fills and extractArchive reads, so the two must run in that order
 * on the same instance.
 */
public class CacheStore implements Parcelable, CrashReport2 {
    public static final Creator<CacheStore> CREATOR = new Creator<CacheStore>() {
        @Override
        public CacheStore createFromParcel(Parcel parcel) {
            // Only a path crosses the parcel; writeToParcel must already have serialized the
            // object to that path, otherwise the read fails and null comes back.
            CacheStore cacheStore = null;
            String path = parcel.readString();
            ObjectInputStream inputStream = null;
            try {
                inputStream = new ObjectInputStream(new FileInputStream(path));
                cacheStore = (CacheStore)inputStream.readObject();
            } catch (IOException iOException) {
                iOException.printStackTrace();
                // Any read or class-resolution failure yields null rather than an exception, so
                // callers of createFromParcel must handle a null store.
                return cacheStore;
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
                return cacheStore;
            } finally {
                // Runs on success and on failure; the stream is still null here if the file could
                // not be opened.
                CacheDeserializer.closeQuietly(inputStream);
            }
            return cacheStore;
        }

        @Override
        public CacheStore[] newArray(int size) {
            return new CacheStore[size];
        }
    };
    /**
     * Maps a file-name prefix to how its cache key is formed; as a HashMap, the order in which
     * several matching prefixes are tried is not defined.
     */
    public Map<String, FilterStrategy> filterStrategies = new HashMap<String, FilterStrategy>();

    /**
     * Maps an entry name to the content hash saveEntry computed for it, plus the throwable's stack
     * hash under a decoded key; extractArchive finds nothing here unless buildArchive ran first.
     */
    public Map<String, String> hashes = new HashMap<String, String>();

    /**
     * Session directory that FileStore writes into and buildArchive lists when includeFiles is
     * true.
     */
    public final File directory;

    public final FileStore fileStore;

    public final MemoryStore memoryStore;

    /**
     * Target of Java serialization in writeToParcel and source for CREATOR.
     */
    @NonNull
    public final File file;

    /**
     * Source of the stack hash; when null, or when it has no frames, there is no stack hash and
     * STACK lookups have no key.
     */
    @Nullable
    public final Throwable error;

    public CacheStore(@NonNull File sessionDir, @NonNull File serialFile, @Nullable Throwable throwable) {
        this.memoryStore = new MemoryStore();
        this.fileStore = new FileStore();
        this.file = serialFile;
        this.directory = sessionDir;
        // The directory is created only here; clearDirectory deletes it without recreating it.
        if (!this.directory.exists())
            this.directory.mkdirs();
        this.error = throwable;
    }

    /**
     * Every zip entry written by buildArchive gets the same decoded prefix before its name; null
     * passes through as null.
     */
    public final String toEntryName(String name) {
        if (name == null)
            return null;
        return StringDecoder.decode("") + name;
    }

    public File getDirectory() {
        return this.directory;
    }

    /**
     * Same as buildArchive with includeFiles false, so only MemoryStore blobs and the manifest are
     * zipped.
     */
    public RequestParams buildArchive(Context context) throws IOException {
        return buildArchive(context, false);
    }

    /**
     * Builds the zip in memory in a fixed order: a first entry whose comment carries the stack
     * hash, then directory files (optional), then MemoryStore blobs, then the manifest. Content
     * that saveEntry matches to a cached value is not zipped; the value goes into MemoryStore
     * under a prefixed key and so reaches the manifest instead. The manifest bytes are returned
     * both inside the zip and separately in RequestParams.
     */
    public RequestParams buildArchive(Context context, boolean includeFiles) throws IOException {
        boolean hasProcessLog = false;
        boolean bool3 = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
        ZipEntry zipEntry = new ZipEntry(StringDecoder.decode(""));
        // May be null; then no comment is set, nothing goes into hashes, and STACK lookups in
        // saveEntry have no key.
        String stackHash = CacheUtils.hashThrowable(this.error);
        if (stackHash != null) {
            zipEntry.setComment(StringDecoder.decode("") + stackHash);
            // Stored so extractArchive can reuse the same stack hash when it writes cached values.
            this.hashes.put(StringDecoder.decode(""), stackHash);
        }
        zipOutputStream.putNextEntry(zipEntry);
        if (includeFiles) {
            File[] files = this.directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Empty files are skipped entirely, so they neither set the flags nor get
                    // zipped.
                    if (file.length() <= 0L)
                        continue;
                    String name = file.getName();
                    // Each flag becomes true if any one non-empty file name passes its check, but
                    // is written to MemoryStore only if a certain value exists further down.
                    if (MemoryInfoCollector.isEmptyValue(name))
                        bool3 = true;
                    if (ProcessLogCollector.hasPrefix(name))
                        hasProcessLog = true;
                    Pair<String, String> pair = saveEntry(context, name, file, stackHash);
                    if (pair != null) {
                        this.memoryStore.putValue((String)pair.first, (String)pair.second);
                    } else {
                        zipOutputStream.putNextEntry(new ZipEntry(toEntryName(name)));
                        // File content is streamed straight into the zip and never kept in
                        // MemoryStore.
                        IoCloser.copyStream(new FileInputStream(file), zipOutputStream);
                        zipOutputStream.closeEntry();
                    }
                }
            }
        }
        String str1 = this.memoryStore.getValue(StringDecoder.decode(""));
        // The flags and the derived value are written only when this decoded value was put
        // earlier. They must be written before snapshot builds the manifest, or the manifest would
        // lack them.
        if (str1 != null) {
            this.memoryStore.putValue(StringDecoder.decode(""), hasProcessLog ? StringDecoder.decode("") : StringDecoder.decode(""));
            this.memoryStore.putValue(StringDecoder.decode(""), bool3 ? StringDecoder.decode("") : StringDecoder.decode(""));
            // The derived value depends only on whether the existing value contains a decoded
            // substring.
            if (str1.contains(StringDecoder.decode(""))) {
                this.memoryStore.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                this.memoryStore.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        // This is the live bytes map, not a copy; saveEntry hits go into the values map, so
        // calling putValue while iterating these keys leaves the map unchanged.
        Map map = this.memoryStore.getBytes2();
        for (String name : (Set<String>) map.keySet()) {
            byte[] bytes = (byte[])map.get(name);
            // Null and empty blobs are skipped, so they never appear in the zip.
            if (bytes == null)
                continue;
            if (bytes.length == 0)
                continue;
            Pair<String, String> pair = saveEntry(context, name, bytes, stackHash);
            if (pair != null) {
                this.memoryStore.putValue((String)pair.first, (String)pair.second);
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(toEntryName(name)));
                zipOutputStream.write(bytes);
                zipOutputStream.closeEntry();
            }
        }
        // Adds the manifest to the same byte map read below.
        this.memoryStore.snapshot();
        // Read after snapshot because snapshot stored the manifest into this map through putFile;
        // if the manifest exceeded putFile's size limit, the placeholder bytes are what get
        // written.
        byte[] manifest = (byte[])map.get(StringDecoder.decode(""));
        zipOutputStream.putNextEntry(new ZipEntry(toEntryName(StringDecoder.decode(""))));
        zipOutputStream.write(manifest);
        zipOutputStream.closeEntry();
        zipOutputStream.flush();
        zipOutputStream.close();
        // Pairs the whole zip as a byte array with the manifest bytes.
        RequestParams reportPayload = new RequestParams(byteArrayOutputStream.toByteArray(), manifest);
        return reportPayload;
    }

    /**
     * Walks the archive entries by name only, never reading their data. For each name starting
     * with a registered prefix, it writes value into that prefix's SharedPreferences cache, keyed
     * by the stack hash and the content hash that buildArchive recorded. An IOException or a
     * rejected entry name ends the walk silently; writes already made for earlier entries stay.
     */
    public void extractArchive(@NonNull Context context, byte[] archive, @NonNull String value) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(archive);
        ZipInputStream zipInputStream = new ZipInputStream(byteArrayInputStream);
        try {
          // Canonical form makes the containment check below compare resolved paths rather than
          // names containing "..".
          String canonicalDir = context.getFilesDir().getCanonicalPath();
          String stackHash = this.hashes.get(StringDecoder.decode(""));

          while (true) {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            if (zipEntry == null) break;

            // Reject entries whose names point outside the files directory.
            File entryFile = new File(canonicalDir, zipEntry.getName());
            if (!(entryFile.getCanonicalPath().startsWith(canonicalDir)))
              throw (
                  new SecurityException(
                      StringDecoder.decode("") + zipEntry.getName()));
            // Only the part after the last '/' is matched against hashes and the prefixes.
            String filename = getFileName(zipEntry.getName());
            // Null when saveEntry recorded no hash for this name; writeValue then writes only keys
            // that do not need it.
            String hash = this.hashes.get(filename);
            // Every matching prefix gets its own write, unlike saveEntry, which stops at the first
            // prefix with a hit.
            for (String prefix : this.filterStrategies.keySet()) {
              if (!filename.startsWith(prefix))
                continue;

              FilterStrategy filterStrategy = this.filterStrategies.get(prefix);
              Log.v(StringDecoder.decode(""), StringDecoder.decode("") + filterStrategy + StringDecoder.decode("") + filename );
              CacheUtils.writeValue(context, prefix, stackHash, hash, filterStrategy, value);
            }
          }
        } catch (IOException iOException) {

        } catch (SecurityException securityException) {

        } finally {
          // Both streams are closed on every exit, including the swallowed exceptions.
          IoCloser.closeQuietly(zipInputStream);
          IoCloser.closeQuietly(byteArrayInputStream);
        }
    }

    /**
     * A failed delete is ignored and may leave some files behind.
     */
    public void clearDirectory() {
        try {
            IoCloser.deleteRecursively(this.directory);
        } catch (IOException iOException) {}
    }

    @Override
    public int describeContents() {
        // No file descriptors are written; the parcel holds only a path string.
        return 0;
    }

    @Override
    public ReportFileStore getFileStore() {
        return this.fileStore;
    }

    @Override
    public ReportStore getMemoryStore() {
        return this.memoryStore;
    }

    /**
     * Looks up a cached value for one piece of content, given as a File or a byte array. For each
     * prefix that starts the name, STACK looks up by the stack hash alone, while other strategies
     * use a content hash computed at most once and reused. The first hit returns (decoded prefix +
     * prefix, value). With no hit, the content hash is recorded under the name for extractArchive,
     * and null tells the caller to zip the content.
     */
    public final Pair<String, String> saveEntry(Context context, String name, Object content, String stackHash) {
        String matchedPrefix = null;
        String cachedValue = null;
        String reportHash = null;
        FilterStrategy filterStrategy = null;
        for (String prefix : this.filterStrategies.keySet()) {
            if (!name.startsWith(prefix))
                continue;

            FilterStrategy strategy = this.filterStrategies.get(prefix);
            if (strategy != null) {
                if (strategy == FilterStrategy.STACK) {
                    // No content hash is computed for STACK, so a name matched only by STACK
                    // prefixes leaves reportHash null.
                    cachedValue = CacheUtils.findValue(context, prefix, stackHash, null, FilterStrategy.STACK);
                } else {
                    if (reportHash == null) {
                        if (content instanceof File) {
                            reportHash = CacheUtils.hashFile((File)content);
                        } else {
                            // Any content that is not a File is cast to byte[]; another type
                            // throws ClassCastException.
                            reportHash = CacheUtils.hashBytes((byte[])content);
                        }
                    }
                    cachedValue = CacheUtils.findValue(context, prefix, stackHash, reportHash, strategy);
                }
                filterStrategy = strategy;
            }
            // Updated for every matching prefix, even one mapped to null, so on a hit it names the
            // prefix that produced the value.
            matchedPrefix = prefix;
            if (cachedValue != null)
                break;
        }
        if (cachedValue != null) {
            return Pair.create(StringDecoder.decode("") + matchedPrefix, cachedValue);
        }
        // The hash is recorded only when some matching non-STACK prefix computed it; a name
        // matched only by STACK prefixes records nothing.
        if (filterStrategy != null && reportHash != null) {
            this.hashes.put(name, reportHash);
        }
        return null;
    }

    /**
     * Returns the text after the last '/'. For example, "a/b.txt" gives "b.txt", and "b.txt"
     * (index -1) gives the whole string. Both "a/" and "" give toEntryName("").
     */
    public final String getFileName(String path) {
        if (path == null)
            return null;
        try {
            int lastSlash = path.lastIndexOf('/');
            if ((lastSlash + 1) == path.length())
                return toEntryName("");
            return path.substring(lastSlash + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
    }

    @Override
    public void setFilterStrategy(String prefix, FilterStrategy strategy) {
        if (strategy == null) {
            this.filterStrategies.remove(prefix);
        } else {
            this.filterStrategies.put(prefix, strategy);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The path goes into the parcel before serialization, so the reader gets a path even when
        // the write below fails, and then returns null.
        String path = this.file.getAbsolutePath();
        parcel.writeString(path);
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(this);
        } catch (IOException iOException) {
            // A write failure is only logged; the parcel still holds the path.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), iOException);
        } finally {
            CacheDeserializer.closeQuietly(objectOutputStream);
        }
    }

    @VisibleForTesting
    public static class CacheUtils {
        /**
         * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000; stored values older than
         * now minus this are deleted when read.
         */
        public static long expiryMillis = 30L * 86400000L;

        @VisibleForTesting
        public static String hashFile(File file) {
            return IoCloser.digest(file);
        }

        /**
         * Joins class and method names with a decoded separator, then adds a suffix that differs
         * for native frames, frames with a file name and frames without one. Line numbers are not
         * included, so a frame's signature stays the same when only line numbers change.
         */
        public static String frameSignature(StackTraceElement frame) {
            StringBuilder stringBuilder = new StringBuilder().append(frame.getClassName())
                    .append(StringDecoder.decode("")).append(frame.getMethodName());
            String suffix;
            if (frame.isNativeMethod()) {
                suffix = StringDecoder.decode("");
            } else if (frame.getFileName() != null) {
                suffix = StringDecoder.decode("") + frame.getFileName() + StringDecoder.decode("");
            } else {
                suffix = StringDecoder.decode("");
            }
            return stringBuilder.append(suffix).toString();
        }

        @VisibleForTesting
        public static String hashThrowable(@Nullable Throwable throwable) {
            if (throwable == null)
                return null;
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace.length == 0)
                return null;
            StringBuilder stringBuilder = new StringBuilder(frameSignature(stackTrace[0]));
            if (stackTrace.length >= 3)
                stringBuilder.append(frameSignature(stackTrace[2]));
            if (stackTrace.length >= 4)
                stringBuilder.append(frameSignature(stackTrace[3]));
            return IoCloser.digest(stringBuilder.toString());
        }

        @VisibleForTesting
        public static String hashBytes(byte[] bytes) {
            return IoCloser.digest(bytes);
        }

        /**
         * Each cache prefix gets its own SharedPreferences file, named by a decoded prefix plus
         * the cache name.
         */
        public static String prefsName(@NonNull String cacheName) {
            return StringDecoder.decode("") + cacheName;
        }

        // Reads the seconds timestamp after the last '_' of a stored value.
        public static long parseExpiry(String value) {
            // Returns milliseconds, or 0 for null, a value shorter than 15 characters, or a tail
            // that is not a number; 0 fails readValue's age check, so such entries are deleted.
            // Example: "abcdefgh_123456" without the decoded suffix gives 123,456 s, so
            // 123,456,000 ms.
            long millis = 0L;
            if (value == null || value.length() < 15)
                return millis;
            try {
                int lastUnderscore = value.lastIndexOf('_');
                // When the value ends with the decoded suffix, its last four characters are
                // dropped before parsing.
                String seconds = value.endsWith(StringDecoder.decode(""))
                        ? value.substring(lastUnderscore + 1, value.length() - 4)
                        : value.substring(lastUnderscore + 1);
                millis = Long.parseLong(seconds) * 1000L;
            } catch (NumberFormatException numberFormatException) {
                return millis;
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                return millis;
            }
            return millis;
        }

        /**
         * Reads a cached value for a strategy. STACK tries only stackHash, REPORT only reportHash,
         * and BOTH the concatenation stackHash + reportHash. ANY tries stackHash, then reportHash.
         * A null strategy returns null. commit is used, hence the lint suppression.
         */
        @SuppressLint({"ApplySharedPref"})
        public static String readValue(@NonNull Context context, @NonNull String cacheName, @Nullable String stackHash, @Nullable String reportHash, @Nullable FilterStrategy strategy) {
            if (strategy == null)
                return null;
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName(cacheName), 0);
            long now = System.currentTimeMillis();
            long cutoff = expiryMillis;
            String stackKey = stackHash;
            String reportKey = reportHash;
            switch(strategy) {
                case STACK:
                    reportKey = null;
                    break;
                case REPORT:
                    stackKey = reportHash;
                    reportKey = null;
                    break;
                case BOTH:
                    // With a null hash, Java concatenation inserts "null"; writeValue never writes
                    // such a key, so the lookup misses.
                    stackKey = stackHash + reportHash;
                    reportKey = null;
                    break;
                case ANY:
                    break;
                default:
                    stackKey = null;
                    reportKey = null;
                    break;
            }
            // Keys are tried in order, and a null key is skipped.
            String[] candidateKeys = { stackKey, reportKey };
            for (String key : candidateKeys) {
                if (key == null)
                    continue;
                String stored = sharedPreferences.getString(key, null);
                if (stored != null)
                    if (parseExpiry(stored) > now - cutoff) {
                        return stored;
                    } else {
                        sharedPreferences.edit().remove(key).commit();
                    }
            }
            return null;
        }

        /**
         * Writes value under the keys readValue looks for. STACK writes under stackHash and REPORT
         * under reportHash. BOTH writes under stackHash + reportHash only when both are non-empty,
         * and ANY writes under each non-empty hash separately. Empty hashes yield no key, and any
         * other strategy writes no key.
         */
        @SuppressLint({"ApplySharedPref"})
        @VisibleForTesting
        public static void writeValue(@NonNull Context context, @NonNull String cacheName, @Nullable String stackHash, @Nullable String reportHash, @Nullable FilterStrategy strategy, @NonNull String value) {
            String stackKey2;
            String stackKey1 = null;
            String reportKey = null;
            if (strategy == null)
                return;
            String stackHashKey = null;
            switch(strategy) {
                default:
                    stackKey2 = stackHashKey;
                    stackKey1 = reportKey;
                    break;
                case ANY:
                    stackKey2 = !TextUtils.isEmpty(reportHash) ? reportHash : null;
                    if (!TextUtils.isEmpty(stackHash))
                        stackKey1 = stackHash;
                    break;
                case BOTH:
                    stackKey2 = (TextUtils.isEmpty(reportHash) || TextUtils.isEmpty(stackHash)) ? null : (stackHash + reportHash);
                    stackKey1 = reportKey;
                    break;
                case REPORT:
                    stackKey2 = !TextUtils.isEmpty(reportHash) ? reportHash : null;
                    stackKey1 = stackHashKey;
                    break;
                case STACK:
                    stackKey2 = !TextUtils.isEmpty(stackHash) ? stackHash : null;
                    stackKey1 = reportKey;
                    break;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName(cacheName), 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int versionCode = IoCloser.versionCode(context);
            // When the stored app version differs from the current one, or none is stored (-1),
            // the whole file is cleared, dropping values cached under another app version.
            if (sharedPreferences.getInt(StringDecoder.decode(""), -1) != versionCode) {
                editor.clear();
                editor.putInt(StringDecoder.decode(""), versionCode);
            }
            // A second stored integer must equal 1; any other value also clears the file. Its
            // default of 1 means a missing value clears nothing.
            if (sharedPreferences.getInt(StringDecoder.decode(""), 1) != 1) {
                editor.clear();
                editor.putInt(StringDecoder.decode(""), 1);
            }
            if (stackKey2 != null)
                editor.putString(stackKey2, value);
            if (stackKey1 != null)
                editor.putString(stackKey1, value);
            // SharedPreferences applies clear before the puts of the same commit, so new keys
            // survive the clear.
            editor.commit();
        }

        /**
         * Only delegates to readValue with the same arguments.
         */
        public static String findValue(Context context, String cacheName, String stackHash, String reportHash, FilterStrategy strategy) {
            return readValue(context, cacheName, stackHash, reportHash, strategy);
        }
    }

    @VisibleForTesting
    public class MemoryStore implements ReportStore {
        /**
         * Insertion order is kept, so values appear in the manifest in the order they were first
         * put; putting an existing key again changes its value but not its position.
         */
        public Map<String, String> values = new LinkedHashMap<String, String>();

        /**
         * Blobs by name; buildArchive iterates this live map, and snapshot adds the manifest to
         * it.
         */
        public Map<String, byte[]> bytes = new HashMap<String, byte[]>();

        @Override
        public byte[] getFile(String name) {
            return this.bytes.get(name);
        }

        public String getValue(String key) {
            return this.values.get(key);
        }

        public final Map<String, byte[]> getBytes2() {
            return this.bytes;
        }

        /**
         * Copies bytes under the lock and adds a freshly built manifest to the copy. It also
         * stores a second build in bytes via putFile, so the live map holds the manifest
         * afterwards. Only this method synchronizes on the store.
         */
        public final Map<String, byte[]> snapshot() {
            synchronized (this) {
                Map<String, byte[]> map = new HashMap<String, byte[]>(this.bytes);
                map.put(StringDecoder.decode(""), buildManifest());
                putFile(StringDecoder.decode(""), buildManifest());
                return map;
            }
        }

        /**
         * Renders values as text. It starts with a decoded opening, then three specific values
         * each wrapped in decoded delimiters, then every other value except four decoded keys as
         * key=value plus a separator, then one more value and a newline. Trailing commas and
         * newlines are trimmed, '}' closes the text, and a decoded charset encodes it. otherwise =
         * 3 marks package-private as the intended visibility.
         */
        @VisibleForTesting(otherwise = 3)
        public byte[] buildManifest() {
            StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
            String str2 = this.values.get(StringDecoder.decode(""));
            if (str2 != null) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(str2);
                stringBuilder.append(StringDecoder.decode(""));
            }
            String str3 = this.values.get(StringDecoder.decode(""));
            if (str3 != null) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(str3);
                stringBuilder.append(StringDecoder.decode(""));
            }
            String str4 = this.values.get(StringDecoder.decode(""));
            if (str4 != null) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(str4);
                stringBuilder.append(StringDecoder.decode(""));
            }
            for (String key : this.values.keySet()) {
                String value = this.values.get(key);
                if (!key.equals(StringDecoder.decode("")) && !key.equals(StringDecoder.decode(""))
                        && !key.equals(StringDecoder.decode("")) && !key.equals(StringDecoder.decode(""))) {
                    stringBuilder.append(key);
                    stringBuilder.append('=');
                    stringBuilder.append(value);
                    // One trailing newline of a value is removed so the separator follows the
                    // value directly.
                    if (stringBuilder.charAt(stringBuilder.length() - 1) == '\n')
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    // Values of 15 or more characters get one decoded separator and shorter ones
                    // another; 15 is also the minimum length parseExpiry accepts.
                    stringBuilder.append(value != null && value.length() >= 15 ? StringDecoder.decode("")
                            : StringDecoder.decode(""));
                }
            }
            String str1 = this.values.get(StringDecoder.decode(""));
            if (str1 != null) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(str1);
                stringBuilder.append("\n");
            }
            // Strip trailing separators before closing the manifest.
            int lastIndex;
            // Removes any run of trailing ',' and '\n' characters, so text ending in "x,\n" ends
            // in "x" before '}' is appended.
            while (((lastIndex = stringBuilder.length() - 1) > 0 && stringBuilder.charAt(lastIndex) == ',') || stringBuilder.charAt(lastIndex) == '\n')
                stringBuilder.deleteCharAt(lastIndex);
            stringBuilder.append('}');
            return stringBuilder.toString().getBytes(Charset.forName(StringDecoder.decode("")));
        }

        @Override
        public void putFile(String name, File file) throws FileNotFoundException {
            // FileNotFoundException from opening the file propagates to the caller.
            putFile(name, new FileInputStream(file));
        }

        @Override
        public void putFile(String name, @NonNull InputStream in) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The whole stream is read into memory before it is stored.
            IoCloser.copyStream(in, byteArrayOutputStream);
            putFile(name, byteArrayOutputStream.toByteArray());
        }

        @Override
        public void putFile(String name, String text) {
            putFile(name, text.getBytes(Charset.forName(StringDecoder.decode(""))));
        }

        /**
         * Null data is ignored. Data over 3,072,000 bytes (3,000 × 1,024) is replaced by a decoded
         * placeholder, so larger blobs never reach the zip in full. The same name overwrites the
         * earlier blob.
         */
        public void putFile(String name, byte[] data) {
            if (data == null)
                return;
            if (data.length > 3072000)
                data = StringDecoder.decode("").getBytes(Charset.forName(StringDecoder.decode("")));
            this.bytes.put(name, data);
        }

        /**
         * Normalizes before storing. Keys containing the decoded markers get ',' turned into ';'
         * and '=' into '-', and commas in values become ';'. Values over 500 characters are cut to
         * 500 except under two decoded keys; for example, a 600-character value keeps its first
         * 500. A null key is dropped, and a null value becomes a decoded default.
         */
        @Override
        public void putValue(String key, String value) {
            if (key == null)
                return;
            if (key.contains(StringDecoder.decode("")))
                key = key.replace(',', ';');
            if (key.contains(StringDecoder.decode("")))
                key = key.replace('=', '-');
            if (value != null && value.contains(StringDecoder.decode("")))
                value = value.replace(',', ';');
            if (!StringDecoder.decode("").equals(key) && !StringDecoder.decode("").equals(key)
                    && value != null && value.length() > 500) {
                value = value.substring(0, 500);
            }
            if (value == null)
                value = StringDecoder.decode("");
            this.values.put(key, value);
        }
    }

    /**
     * Writes report files directly into the session directory, where buildArchive picks them up
     * when includeFiles is true.
     */
    public class FileStore implements ReportFileStore {
        @Override
        public void putByCopy(@NonNull String name, @NonNull File source) throws IOException {
            IoCloser.copyFile(source, new File(CacheStore.this.directory, name));
        }

        @Override
        public File putByFile(@NonNull String name) {
            // Only builds the path and creates nothing; the caller writes the file.
            return new File(CacheStore.this.directory, name);
        }

        public FileOutputStream putByStream(@NonNull String name) throws FileNotFoundException {
            // Creates or truncates the named file; it throws FileNotFoundException if the
            // directory is missing, for example after clearDirectory.
            return new FileOutputStream(new File(CacheStore.this.directory, name));
        }
    }
}
