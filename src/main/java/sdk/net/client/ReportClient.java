package sdk.net.client;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import app.request.Callback2;

/** A report request: where it goes, the headers it adds, and the interceptor it runs through. */
public interface ReportClient extends Interceptor {
    boolean isCompressed();

    void addHeaders(Context context, Request.Builder builder);

    void attachListener(Callback2 listener);

    void reset();

    String getEventName();

    HttpUrl getEndpointUrl() throws IOException;
}
