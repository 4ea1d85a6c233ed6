/*
 * Stream helpers: closeQuietly ignores null and swallows IOException from close, and deserialize
 * drains a stream to its end into a byte array.
 */
package app.io;

import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheDeserializer {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The rest of the stream's bytes. */
    public static byte[] deserialize(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads 4 KiB at a time until read returns -1; the stream is left open.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
