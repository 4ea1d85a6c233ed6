package app.request;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One HTTP exchange for the SDK-side uploads and fetches: the request builds the OkHttp request, the parser turns the
 * answer into a FetchResult. execute() runs on the calling thread and answers code -1 when the exchange fails;
 * start() runs on a worker thread and answers the ResultCallback there.
 */
public class Callback2<T> {

    public interface Request {
        okhttp3.Request buildRequest(Context context) throws IOException;
    }

    public interface Parser<T> {
        FetchResult<T> parse(Response response) throws IOException;
    }

    static final OkHttpClient client = new OkHttpClient();

    public final Context context;
    public final Request request;
    public final Parser<T> parser;

    public Callback2(Context context, Request request, Parser<T> parser) {
        this.context = context;
        this.request = request;
        this.parser = parser;
    }

    /** The callers' longer form; the three trailing values they pass (false, null, a hidden string) are not read. */
    public Callback2(Context context, Request request, Parser<T> parser, boolean flag, Object extra, String name) {
        this(context, request, parser);
    }

    public FetchResult<T> execute() {
        try {
            return fetch();
        } catch (IOException e) {
            return new FetchResult<>(-1);
        }
    }

    public void start(final ResultCallback<T> callback) {
        new Thread(() -> {
            FetchResult<T> result;
            try {
                result = fetch();
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onResult(result);
        }).start();
    }

    FetchResult<T> fetch() throws IOException {
        try (Response response = client.newCall(request.buildRequest(context)).execute()) {
            return parser.parse(response);
        }
    }
}
