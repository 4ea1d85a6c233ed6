package app.callback;

import java.io.Serializable;

/**
 * A snapshot of one download row: what DownloadStore registers (insert(Callback2)) and what the engine hands to the
 * store's TaskListeners and ReportListener.
 */
public class Callback2 implements Serializable {
    public long id;
    public int status;
    public String name;
    public String path;
    public String fileName;
    public String source;
    public String destination;
    public long totalBytes;
    public long currentBytes;
    public String mimeType;
    public String description;
    public int visibility;
    public String extra;
    public boolean mediaScanned;
    public String comment;
}
