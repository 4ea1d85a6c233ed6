/*
 * Parses the trimmed body as an int: a body such as " 42\n" gives code 0 with 42, while "abc"
 * gives code -1 and no value.
 */
package services;

import android.content.Context;

import java.io.IOException;

import okhttp3.Response;

import app.network.hub.ThrottledWorker;
import app.request.Callback2;
import app.request.FetchResult;

/** The platform-id answer: the number in its body, else the HTTP status. */
public class RequestEngine implements Callback2.Parser<Integer> {
    public final ThrottledWorker.FetchRequest request;

    public RequestEngine(Context context, ThrottledWorker.FetchRequest request) {
        this.request = request;
    }

    @Override
    public FetchResult<Integer> parse(Response response) throws IOException {
        // A non-2xx status returns at once with the status as the code, and the body is not read.
        if (!response.isSuccessful()) {
            return new FetchResult<>(response.code());
        }
        try {
            return new FetchResult<>(0, Integer.parseInt(response.body().string().trim()));
        } catch (NumberFormatException e) {
            return new FetchResult<>(-1);
        }
    }
}
