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

public class CacheStore implements Parcelable, CrashReport2 {
    public static final Creator<CacheStore> CREATOR = new Creator<CacheStore>() {
        @Override
        public CacheStore createFromParcel(Parcel param1Parcel) {
            CacheStore cacheStore = null;
            String path = param1Parcel.readString();
            ObjectInputStream inputStream = null;
            try {
                inputStream = new ObjectInputStream(new FileInputStream(path));
                cacheStore = (CacheStore)inputStream.readObject();
            } catch (IOException iOException) {
                iOException.printStackTrace();
                return cacheStore;
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
                return cacheStore;
            } finally {
                CacheDeserializer.closeQuietly(inputStream);
            }
            return cacheStore;
        }

        @Override
        public CacheStore[] newArray(int param1Int) {
            return new CacheStore[param1Int];
        }
    };
    public Map<String, FilterStrategy> filterStrategies = new HashMap<String, FilterStrategy>();

    public Map<String, String> hashes = new HashMap<String, String>();

    public final File directory;

    public final FileStore fileStore;

    public final MemoryStore memoryStore;

    @NonNull
    public final File file;

    @Nullable
    public final Throwable error;

    public CacheStore(@NonNull File paramFile1, @NonNull File paramFile2, @Nullable Throwable paramThrowable) {
        this.memoryStore = new MemoryStore();
        this.fileStore = new FileStore();
        this.file = paramFile2;
        this.directory = paramFile1;
        if (!this.directory.exists())
            this.directory.mkdirs();
        this.error = paramThrowable;
    }

    public final String toEntryName(String paramString) {
        if (paramString == null)
            return null;
        return StringDecoder.decode("") + paramString;
    }

    public File getDirectory() {
        return this.directory;
    }

    public RequestParams buildArchive(Context paramContext) throws IOException {
        return buildArchive(paramContext, false);
    }

    public RequestParams buildArchive(Context paramContext, boolean paramBoolean) throws IOException {
        boolean bool1 = false;
        boolean bool3 = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
        ZipEntry zipEntry = new ZipEntry(StringDecoder.decode(""));
        String str = CacheUtils.hashThrowable(this.error);
        if (str != null) {
            zipEntry.setComment(StringDecoder.decode("") + str);
            this.hashes.put(StringDecoder.decode(""), str);
        }
        zipOutputStream.putNextEntry(zipEntry);
        if (paramBoolean) {
            File[] arrayOfFile = this.directory.listFiles();
            if (arrayOfFile != null) {
                for (File file : arrayOfFile) {
                    if (file.length() <= 0L)
                        continue;
                    String name = file.getName();
                    if (MemoryInfoCollector.isEmptyValue(name))
                        bool3 = true;
                    if (ProcessLogCollector.hasPrefix(name))
                        bool1 = true;
                    Pair<String, String> pair = saveEntry(paramContext, name, file, str);
                    if (pair != null) {
                        this.memoryStore.putValue((String)pair.first, (String)pair.second);
                    } else {
                        zipOutputStream.putNextEntry(new ZipEntry(toEntryName(name)));
                        IoCloser.copyStream(new FileInputStream(file), zipOutputStream);
                        zipOutputStream.closeEntry();
                    }
                }
            }
        }
        String str1 = this.memoryStore.getValue(StringDecoder.decode(""));
        if (str1 != null) {
            this.memoryStore.putValue(StringDecoder.decode(""), bool1 ? StringDecoder.decode("") : StringDecoder.decode(""));
            this.memoryStore.putValue(StringDecoder.decode(""), bool3 ? StringDecoder.decode("") : StringDecoder.decode(""));
            if (str1.contains(StringDecoder.decode(""))) {
                this.memoryStore.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                this.memoryStore.putValue(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        Map map = this.memoryStore.getBytes2();
        for (String str2 : (Set<String>) map.keySet()) {
            byte[] arrayOfByte = (byte[])map.get(str2);
            if (arrayOfByte == null)
                continue;
            if (arrayOfByte.length == 0)
                continue;
            Pair<String, String> pair = saveEntry(paramContext, str2, arrayOfByte, str);
            if (pair != null) {
                this.memoryStore.putValue((String)pair.first, (String)pair.second);
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(toEntryName(str2)));
                zipOutputStream.write(arrayOfByte);
                zipOutputStream.closeEntry();
            }
        }
        // Adds the manifest to the same byte map read below.
        this.memoryStore.snapshot();
        byte[] arrayOfByte1 = (byte[])map.get(StringDecoder.decode(""));
        zipOutputStream.putNextEntry(new ZipEntry(toEntryName(StringDecoder.decode(""))));
        zipOutputStream.write(arrayOfByte1);
        zipOutputStream.closeEntry();
        zipOutputStream.flush();
        zipOutputStream.close();
        RequestParams reportPayload = new RequestParams(byteArrayOutputStream.toByteArray(), arrayOfByte1);
        return reportPayload;
    }

    public void extractArchive(@NonNull Context paramContext, byte[] paramArrayOfbyte, @NonNull String paramString) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(paramArrayOfbyte);
        ZipInputStream zipInputStream = new ZipInputStream(byteArrayInputStream);
        try {
          String canonicalDir = paramContext.getFilesDir().getCanonicalPath();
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
            String filename = getFileName(zipEntry.getName());
            String hash = this.hashes.get(filename);
            for (String prefix : this.filterStrategies.keySet()) {
              if (!filename.startsWith(prefix))
                continue;

              FilterStrategy filterStrategy = this.filterStrategies.get(prefix);
              Log.v(StringDecoder.decode(""), StringDecoder.decode("") + filterStrategy + StringDecoder.decode("") + filename );
              CacheUtils.writeValue(paramContext, prefix, stackHash, hash, filterStrategy, paramString);
            }
          }
        } catch (IOException iOException) {

        } catch (SecurityException securityException) {

        } finally {
          IoCloser.closeQuietly(zipInputStream);
          IoCloser.closeQuietly(byteArrayInputStream);
        }
    }

    public void clearDirectory() {
        try {
            IoCloser.deleteRecursively(this.directory);
        } catch (IOException iOException) {}
    }

    @Override
    public int describeContents() {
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

    public final Pair<String, String> saveEntry(Context paramContext, String paramString, Object paramObject, String paramString1) {
        String str3 = null;
        String str2 = null;
        String str1 = null;
        FilterStrategy filterStrategy = null;
        for (String str : this.filterStrategies.keySet()) {
            if (!paramString.startsWith(str))
                continue;

            FilterStrategy strategy = this.filterStrategies.get(str);
            if (strategy != null) {
                if (strategy == FilterStrategy.STACK) {
                    str2 = CacheUtils.findValue(paramContext, str, paramString1, null, FilterStrategy.STACK);
                } else {
                    if (str1 == null) {
                        if (paramObject instanceof File) {
                            str1 = CacheUtils.hashFile((File)paramObject);
                        } else {
                            str1 = CacheUtils.hashBytes((byte[])paramObject);
                        }
                    }
                    str2 = CacheUtils.findValue(paramContext, str, paramString1, str1, strategy);
                }
                filterStrategy = strategy;
            }
            str3 = str;
            if (str2 != null)
                break;
        }
        if (str2 != null) {
            return Pair.create(StringDecoder.decode("") + str3, str2);
        }
        if (filterStrategy != null && str1 != null) {
            this.hashes.put(paramString, str1);
        }
        return null;
    }

    public final String getFileName(String paramString) {
        if (paramString == null)
            return null;
        try {
            int i = paramString.lastIndexOf('/');
            if ((i + 1) == paramString.length())
                return toEntryName("");
            return paramString.substring(i + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
    }

    @Override
    public void setFilterStrategy(String paramString, FilterStrategy paramFilterStrategy) {
        if (paramFilterStrategy == null) {
            this.filterStrategies.remove(paramString);
        } else {
            this.filterStrategies.put(paramString, paramFilterStrategy);
        }
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        String str = this.file.getAbsolutePath();
        paramParcel.writeString(str);
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(str);
            file.getParentFile().mkdirs();
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(this);
        } catch (IOException iOException) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), iOException);
        } finally {
            CacheDeserializer.closeQuietly(objectOutputStream);
        }
    }

    @VisibleForTesting
    public static class CacheUtils {
        public static long expiryMillis = 30L * 86400000L;

        @VisibleForTesting
        public static String hashFile(File param1File) {
            return IoCloser.digest(param1File);
        }

        public static String frameSignature(StackTraceElement param1StackTraceElement) {
            StringBuilder stringBuilder = new StringBuilder().append(param1StackTraceElement.getClassName())
                    .append(StringDecoder.decode("")).append(param1StackTraceElement.getMethodName());
            String suffix;
            if (param1StackTraceElement.isNativeMethod()) {
                suffix = StringDecoder.decode("");
            } else if (param1StackTraceElement.getFileName() != null) {
                suffix = StringDecoder.decode("") + param1StackTraceElement.getFileName() + StringDecoder.decode("");
            } else {
                suffix = StringDecoder.decode("");
            }
            return stringBuilder.append(suffix).toString();
        }

        @VisibleForTesting
        public static String hashThrowable(@Nullable Throwable param1Throwable) {
            if (param1Throwable == null)
                return null;
            StackTraceElement[] arrayOfStackTraceElement = param1Throwable.getStackTrace();
            if (arrayOfStackTraceElement.length == 0)
                return null;
            StringBuilder stringBuilder = new StringBuilder(frameSignature(arrayOfStackTraceElement[0]));
            if (arrayOfStackTraceElement.length >= 3)
                stringBuilder.append(frameSignature(arrayOfStackTraceElement[2]));
            if (arrayOfStackTraceElement.length >= 4)
                stringBuilder.append(frameSignature(arrayOfStackTraceElement[3]));
            return IoCloser.digest(stringBuilder.toString());
        }

        @VisibleForTesting
        public static String hashBytes(byte[] param1ArrayOfbyte) {
            return IoCloser.digest(param1ArrayOfbyte);
        }

        public static String prefsName(@NonNull String param1String) {
            return StringDecoder.decode("") + param1String;
        }

        // Reads the seconds timestamp after the last '_' of a stored value.
        public static long parseExpiry(String param1String) {
            long l = 0L;
            if (param1String == null || param1String.length() < 15)
                return l;
            try {
                int i = param1String.lastIndexOf('_');
                String str = param1String.endsWith(StringDecoder.decode(""))
                        ? param1String.substring(i + 1, param1String.length() - 4)
                        : param1String.substring(i + 1);
                l = Long.parseLong(str) * 1000L;
            } catch (NumberFormatException numberFormatException) {
                return l;
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                return l;
            }
            return l;
        }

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
            if (sharedPreferences.getInt(StringDecoder.decode(""), -1) != versionCode) {
                editor.clear();
                editor.putInt(StringDecoder.decode(""), versionCode);
            }
            if (sharedPreferences.getInt(StringDecoder.decode(""), 1) != 1) {
                editor.clear();
                editor.putInt(StringDecoder.decode(""), 1);
            }
            if (stackKey2 != null)
                editor.putString(stackKey2, value);
            if (stackKey1 != null)
                editor.putString(stackKey1, value);
            editor.commit();
        }

        public static String findValue(Context param1Context, String param1String1, String param1String2, String param1String3, FilterStrategy param1FilterStrategy) {
            return readValue(param1Context, param1String1, param1String2, param1String3, param1FilterStrategy);
        }
    }

    @VisibleForTesting
    public class MemoryStore implements ReportStore {
        public Map<String, String> values = new LinkedHashMap<String, String>();

        public Map<String, byte[]> bytes = new HashMap<String, byte[]>();

        @Override
        public byte[] getFile(String param1String) {
            return this.bytes.get(param1String);
        }

        public String getValue(String param1String) {
            return this.values.get(param1String);
        }

        public final Map<String, byte[]> getBytes2() {
            return this.bytes;
        }

        public final Map<String, byte[]> snapshot() {
            synchronized (this) {
                Map<String, byte[]> map = new HashMap<String, byte[]>(this.bytes);
                map.put(StringDecoder.decode(""), buildManifest());
                putFile(StringDecoder.decode(""), buildManifest());
                return map;
            }
        }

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
            for (String str : this.values.keySet()) {
                String str5 = this.values.get(str);
                if (!str.equals(StringDecoder.decode("")) && !str.equals(StringDecoder.decode(""))
                        && !str.equals(StringDecoder.decode("")) && !str.equals(StringDecoder.decode(""))) {
                    stringBuilder.append(str);
                    stringBuilder.append('=');
                    stringBuilder.append(str5);
                    if (stringBuilder.charAt(stringBuilder.length() - 1) == '\n')
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append(str5 != null && str5.length() >= 15 ? StringDecoder.decode("")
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
            int i;
            while (((i = stringBuilder.length() - 1) > 0 && stringBuilder.charAt(i) == ',') || stringBuilder.charAt(i) == '\n')
                stringBuilder.deleteCharAt(i);
            stringBuilder.append('}');
            return stringBuilder.toString().getBytes(Charset.forName(StringDecoder.decode("")));
        }

        @Override
        public void putFile(String param1String, File param1File) throws FileNotFoundException {
            putFile(param1String, new FileInputStream(param1File));
        }

        @Override
        public void putFile(String param1String, @NonNull InputStream param1InputStream) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            IoCloser.copyStream(param1InputStream, byteArrayOutputStream);
            putFile(param1String, byteArrayOutputStream.toByteArray());
        }

        @Override
        public void putFile(String param1String1, String param1String2) {
            putFile(param1String1, param1String2.getBytes(Charset.forName(StringDecoder.decode(""))));
        }

        public void putFile(String param1String, byte[] param1ArrayOfbyte) {
            if (param1ArrayOfbyte == null)
                return;
            if (param1ArrayOfbyte.length > 3072000)
                param1ArrayOfbyte = StringDecoder.decode("").getBytes(Charset.forName(StringDecoder.decode("")));
            this.bytes.put(param1String, param1ArrayOfbyte);
        }

        @Override
        public void putValue(String param1String1, String param1String2) {
            if (param1String1 == null)
                return;
            if (param1String1.contains(StringDecoder.decode("")))
                param1String1 = param1String1.replace(',', ';');
            if (param1String1.contains(StringDecoder.decode("")))
                param1String1 = param1String1.replace('=', '-');
            if (param1String2 != null && param1String2.contains(StringDecoder.decode("")))
                param1String2 = param1String2.replace(',', ';');
            if (!StringDecoder.decode("").equals(param1String1) && !StringDecoder.decode("").equals(param1String1)
                    && param1String2 != null && param1String2.length() > 500) {
                param1String2 = param1String2.substring(0, 500);
            }
            if (param1String2 == null)
                param1String2 = StringDecoder.decode("");
            this.values.put(param1String1, param1String2);
        }
    }

    public class FileStore implements ReportFileStore {
        @Override
        public void putByCopy(@NonNull String param1String, @NonNull File param1File) throws IOException {
            IoCloser.copyFile(param1File, new File(CacheStore.this.directory, param1String));
        }

        @Override
        public File putByFile(@NonNull String param1String) {
            return new File(CacheStore.this.directory, param1String);
        }

        public FileOutputStream putByStream(@NonNull String param1String) throws FileNotFoundException {
            return new FileOutputStream(new File(CacheStore.this.directory, param1String));
        }
    }
}
