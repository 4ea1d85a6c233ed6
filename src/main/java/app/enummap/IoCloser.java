/*
 * Static helpers for a crash SDK, covering closing, copying, hashing, identity lookups and small
 * file reads and writes. Most methods pass straight through to FileUtils, HashUtils,
 * ProcessNameReader, AppContext or CacheDeserializer. The class holds no state. copy is the one
 * loop that copyFile and copyStream share, and readText reads through
 * CacheDeserializer.deserialize.
 */
package app.enummap;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.detect.FileUtils;
import app.detect.HashUtils;
import app.detect.ProcessNameReader;
import app.env.AppContext;
import app.io.CacheDeserializer;

/**
 * File, stream and identity helpers of the crash SDK.
 */
public final class IoCloser {

    public enum ReportType {
        HANDLED, NATIVE, BACKGROUND
    }

    /**
     * The tag is the package name, a colon, then the enum constant's name, so a package "a.b" with
     * NATIVE gives "a.b:NATIVE".
     */
    public static String buildReportTag(String packageName, ReportType type) {
        return packageName + ':' + type;
    }

    /**
     * A null is skipped, but unlike closeQuietly a failing close throws its IOException to the
     * caller.
     */
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        CacheDeserializer.closeQuietly(closeable);
    }

    public static void copyFile(File source, File target) throws IOException {
        // try-with-resources closes both streams even when copy throws; FileOutputStream creates
        // the target or truncates an existing one.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /** Copies all of in to out and closes in; out stays open. */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            copy(in, out);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so callers need no throws
            // clause; in is still closed by the finally block.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(in);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Each chunk of up to 8 KiB is written as soon as it is read; neither stream is closed
        // here.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public static String currentProcessName() {
        return ProcessNameReader.getCurrentProcessName();
    }

    public static void deleteRecursively(File file) throws IOException {
        FileUtils.deleteFully(file);
    }

    public static String digest(File file) {
        return HashUtils.hashFile(file);
    }

    public static String digest(String text) {
        return HashUtils.hashString(text);
    }

    public static String digest(byte[] data) {
        return HashUtils.hashBytes(data);
    }

    public static byte[] encodeSignatures(Signature[] signatures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The raw bytes of every signature are joined in array order with no separator or length
        // prefix, so an empty array yields an empty byte array.
        for (Signature signature : signatures) {
            byte[] bytes = signature.toByteArray();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    public static String fileMd5(File file) {
        return digest(file);
    }

    /** The name without its last extension. */
    public static String getBaseName(String name) {
        // The test is dot > 0, so "a.tar.gz" gives "a.tar", while ".config" and "README" come back
        // unchanged.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** No login reaches the crash SDK: the user is known by the device id. */
    public static String getCurrentUin() {
        return AppContext.getDeviceId();
    }

    /** How important this process is to the system now (ActivityManager.RunningAppProcessInfo.importance). */
    public static int getState(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the supplied info with the calling process's state, so no process
        // lookup through the context is done.
        ActivityManager.getMyMemoryState(info);
        return info.importance;
    }

    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into memory and decoded as UTF-8; any IOException, including
            // a missing file, returns null instead.
            return new String(CacheDeserializer.deserialize(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static int versionCode(Context context) {
        try {
            // Flags 0 fetch only basic package info; any failure, such as the package not being
            // found, returns -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static void writeManifest(byte[] manifest, File file) throws IOException {
        // This is the same as writeBytes, so an existing file is overwritten.
        writeBytes(manifest, file);
    }
}
