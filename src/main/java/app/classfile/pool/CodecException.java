/*
 * Subtype of ContextException whose constructors only pass their argument to the parent
 * constructor.
 */
package app.classfile.pool;

import app.classfile.io.ContextException;

public  class CodecException extends ContextException {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(Throwable cause) {
        super(cause);
    }
}
