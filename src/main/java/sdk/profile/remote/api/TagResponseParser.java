package sdk.profile.remote.api;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;

import app.request.Callback2;
import app.request.FetchResult;
import okhttp3.Response;

/** The tag server's answer: code 0 and the TagResult read from the body, or the HTTP status. */
public class TagResponseParser implements Callback2.Parser<TagResult> {
    public TagResponseParser(Context context) {
    }

    @Override
    public FetchResult<TagResult> parse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            return new FetchResult<>(response.code());
        }
        return new FetchResult<>(0, new Gson().fromJson(response.body().string(), TagResult.class));
    }
}
