package sdk.profile.tag.work;

import androidx.work.Data;

import java.util.concurrent.ExecutorService;

import sdk.profile.tag.TagSource;

/** Holds the user-tag settings and schedules the tag fetches (TagWorkScheduler → TagUploadTask). */
public final class TagManager {
    public static final TagManager instance = new TagManager();

    public TagSource source;
    public ExecutorService executor;

    public static TagManager getInstance() {
        return instance;
    }

    /** Fetches the tags now; the name tells the fetch apart in the stats. */
    public void schedule(String name, Data data) {
        TagWorkScheduler.schedule(data, 0L);
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void setSource(TagSource source) {
        this.source = source;
    }

    public TagSource getSource() {
        return source;
    }
}
