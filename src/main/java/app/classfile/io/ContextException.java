/*
 * Unchecked exception that carries a growing trail of context lines next to its message.
 * withContext adds a line to an existing ContextException, or wraps any other throwable first, so
 * context builds up on one object. A ContextException cause passes its trail on to the new
 * instance. The print methods write the trail after the message or the stack trace.
 */
package app.classfile.io;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ContextException extends RuntimeException {

    public StringBuffer context;

    public ContextException(String message) {
        this(message, null);
    }

    public ContextException(String message, Throwable cause) {
        // A null message falls back to the cause's message, and is null when both are null.
        super(((message == null) ? ((cause == null) ? null : cause.getMessage()) : message), cause);

        // The cause's trail is copied now, so lines added to the cause later do not appear here.
        if (cause instanceof ContextException) {
            ContextException cex = (ContextException) cause;
            String ctx = cex.context.toString();
            context = new StringBuffer(200 + ctx.length());
            context.append(ctx);
        } else {
            context = new StringBuffer(200);
        }
    }

    public ContextException(Throwable cause) {
        this(null, cause);
    }

    public static ContextException withContext(Throwable e, String context) {
        ContextException te;

        // The same instance is reused rather than nested, so successive calls append to one trail.
        if (e instanceof ContextException) {
            te = (ContextException) e;
        } else {
            te = new ContextException(e);
        }

        te.addContext(context);
        return te;
    }

    public void addContext(String str) {
        if (str == null) {
            throw new NullPointerException("str == null");
        }

        context.append(str);
        // Each entry ends with exactly one newline: "a" becomes "a\n", while "b\n" is kept as it
        // is.
        if (!str.endsWith("\n")) {
            context.append('\n');
        }
    }

    public String getContext() {
        return context.toString();
    }

    public void printContext(PrintStream out) {
        out.println(getMessage());
        out.print(context);
    }

    public void printContext(PrintWriter out) {
        out.println(getMessage());
        out.print(context);
    }

    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        out.println(context);
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        out.println(context);
    }
}
