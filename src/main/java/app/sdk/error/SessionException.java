package app.sdk.error;

/** A session signature that can't be made (no account, no key, a failed checksum). */
public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
