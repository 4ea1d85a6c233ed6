package app.download.task;

/**
 * Called once as DownloadStore is made. Nothing in the tree says what it prepared; the engine needs nothing here.
 */
public class JobHelper {

    public static void init() {
    }
}
