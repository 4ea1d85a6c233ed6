package app.net.request2;

/**
 * A response the parser refuses, with the server's or the parser's error code.
 */
public class ResponseException extends Exception {
    public final int errorCode;

    public ResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
