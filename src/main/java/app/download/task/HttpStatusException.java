/*
 * Carries an HTTP-style status code alongside the usual message and cause. forStatus builds a
 * status line from a decoded prefix, the code and the message, then always throws.
 */
package app.download.task;

import app.strings.StringDecoder;

public class HttpStatusException extends Exception {

    public int statusCode;

    public HttpStatusException(int code, String message) {
        super(message);
        statusCode = code;
    }

    public HttpStatusException(int code, String message, Throwable cause) {
        super(message, cause);
        statusCode = code;
    }

    public HttpStatusException(int code, Throwable cause) {
        super(cause);
        statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Never returns normally. Codes 400 to 599 keep their value, codes 300 to 399 become 493, and
     * anything else, such as 200, becomes 494.
     */
    public static HttpStatusException forStatus(int code, String message) throws HttpStatusException {
        String line = StringDecoder.decode("") + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new HttpStatusException(code, line);
        } else if (code >= 300 && code < 400) {
            throw new HttpStatusException(493, line);
        } else {
            throw new HttpStatusException(494, line);
        }
    }
}
