/*
 * Unchecked exception holding only a message; because it extends BaseException, handlers for
 * either type catch it.
 */
package app.error;

public class AppException extends BaseException {

    public AppException(String message) {
        super(message);
    }
}
