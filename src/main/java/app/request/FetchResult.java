package app.request;

/**
 * What an exchange answers: code 0 is success; data is the parsed payload.
 */
public class FetchResult<T> {
    public int code;
    public T data;

    public FetchResult(int code) {
        this.code = code;
    }

    public FetchResult(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
