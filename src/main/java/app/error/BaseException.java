/*
 * Unchecked exception base that hands its message to RuntimeException, so callers need not declare
 * it.
 */
package app.error;

public class BaseException extends RuntimeException {

    public BaseException(String s) {
        super(s);
    }
}
