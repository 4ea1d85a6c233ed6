package app.io;

import java.io.Closeable;
import java.io.IOException;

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
}
