package app.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import analytics.tracking.ProviderWrapper;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One batch upload of the analytics pipeline: a JSON POST of the items to the uploader's address. */
public class UploadRequest implements Callback2.Request {
    public final List<?> items;
    public final String url;
    public final String key;
    public final int flag;
    public final ProviderWrapper config;

    public UploadRequest(List<?> items, String url, String key, int flag, ProviderWrapper config) {
        this.items = items;
        this.url = url;
        this.key = key;
        this.flag = flag;
        this.config = config;
    }

    /** The body: the batch's key, flag and items. */
    public String getTag() {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("flag", flag);
        body.add("items", gson.toJsonTree(items));
        return body.toString();
    }

    @Override
    public Request buildRequest(Context context) throws IOException {
        HttpUrl address = url == null ? null : HttpUrl.parse(url);
        if (address == null) {
            // the uploaders' addresses are hidden strings
            throw new IOException("no upload address");
        }
        return new Request.Builder().url(address)
                .post(RequestBody.create(getTag(), MediaType.get("application/json; charset=utf-8"))).build();
    }
}
