package app.request;

import okhttp3.Response;

/** An upload's answer: code 0 when the server took the batch, else the HTTP status. */
public class ResultParser implements Callback2.Parser<FetchResult> {
    @Override
    public FetchResult<FetchResult> parse(Response response) {
        return new FetchResult<>(response.isSuccessful() ? 0 : response.code());
    }
}
