package app.request;

import java.io.IOException;

/** A fetch the server answered with a refusal that was already reported. */
public class ReportException extends IOException {
    public ReportException(String message) {
        super(message);
    }
}
