package app.detect;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    // Deletes a file, or a folder with all it holds.
    public static void deleteFully(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFully(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
