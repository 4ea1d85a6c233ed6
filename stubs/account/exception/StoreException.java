/*
 * Stand-in for the sign-in SDK's storage exception.
 */
package account.exception;

public class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
