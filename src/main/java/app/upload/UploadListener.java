package app.upload;

import android.content.Context;

import app.request.ResultParser;
import app.request.UploadRequest;

/** Reads the answer to an event batch of TaskScheduler. */
public class UploadListener extends ResultParser {
    public UploadListener(Context context, UploadRequest request) {
    }
}
