package app.download.task;

import java.io.File;

/**
 * Checks that the target file's volume has room for the bytes about to be written.
 */
public class StorageManager2 {

    public void requestSpace(long id, String path, long bytes) throws HttpStatusException {
        ensureSpace(id, path, bytes);
    }

    // 498: not enough room left on the volume
    public void ensureSpace(long id, String path, long bytes) throws HttpStatusException {
        File dir = new File(path).getAbsoluteFile().getParentFile();
        if (dir != null && dir.exists() && dir.getUsableSpace() < bytes) {
            throw new HttpStatusException(498, "insufficient space for download " + id + " in " + dir);
        }
    }
}
