package app.download.task;

import android.content.Context;

/**
 * The share of devices (per thousand, see SampleBucket) whose download statistics are sent. The tree carries no
 * remote setting for it, so every device reports.
 */
public class TaskConfig {
    public static final int ALL = 1000;

    public static int get(Context context) {
        return ALL;
    }
}
