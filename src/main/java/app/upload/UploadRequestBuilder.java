/*
 * Wraps an UploadRequest for the Callback2 request path and hands both the HTTP request build and
 * the message tag straight to it.
 */
package app.upload;

import android.content.Context;

import java.io.IOException;

import analytics.tracking.ProviderWrapper;
import app.request.Callback2;
import app.request.UploadRequest;
import okhttp3.Request;

/** The HTTP request of an event batch of TaskScheduler's queue of the given type. */
public class UploadRequestBuilder implements Callback2.Request {
    public final UploadRequest request;
    public final int type;

    public UploadRequestBuilder(Context context, ProviderWrapper config, UploadRequest request, int type) {
        this.request = request;
        this.type = type;
    }

    public String buildMessage() {
        return request.getTag();
    }

    @Override
    public Request buildRequest(Context context) throws IOException {
        // Any IOException from the wrapped request's build passes to the caller unchanged.
        return request.buildRequest(context);
    }
}
