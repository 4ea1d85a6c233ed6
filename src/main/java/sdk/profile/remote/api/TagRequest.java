package sdk.profile.remote.api;

import android.content.Context;

import java.io.IOException;

import app.request.Callback2;
import okhttp3.Request;
import sdk.profile.tag.TagSource;

/** The fetch of the user's tags. */
public class TagRequest implements Callback2.Request {
    public final TagSource source;

    public TagRequest(Context context, TagSource source) {
        this.source = source;
    }

    @Override
    public Request buildRequest(Context context) throws IOException {
        // the tag server's address is not in the app
        throw new IOException("no tag server address");
    }
}
