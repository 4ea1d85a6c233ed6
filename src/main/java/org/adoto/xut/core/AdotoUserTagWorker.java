package org.adoto.xut.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import sdk.profile.tag.work.TagManager;
import sdk.profile.tag.work.TagUploadTask;

/** Runs a tag fetch (TagUploadTask): as WorkManager's worker, or as a DelayedTask for the near ones. */
public class AdotoUserTagWorker extends Worker {
    public AdotoUserTagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return new TagUploadTask(getInputData()).upload() ? Result.success() : Result.retry();
    }

    public static final class DelayedTask implements Runnable {
        public final String name;
        public final Data data;

        public DelayedTask(String name, Data data) {
            this.name = name;
            this.data = data;
        }

        /** Fetches on the executor set with TagStore.setExecutor, else on the scheduler's thread. */
        @Override
        public void run() {
            TagUploadTask task = new TagUploadTask(data);
            if (TagManager.getInstance().getExecutor() != null) {
                TagManager.getInstance().getExecutor().submit(task);
            } else {
                task.upload();
            }
        }
    }
}
