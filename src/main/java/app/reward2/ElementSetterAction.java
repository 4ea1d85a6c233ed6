/*
 * Writes a received number and string into two shared Ref holders, so the code that created the
 * holders can read the result after the callback returns. TaskReportAction reads a Ref pair of the
 * same types.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ElementSetterAction extends Lambda implements Function2 {
    public final Ref.DoubleRef doubleRef;
    public final Ref.ObjectRef<String> stringRef;

    public ElementSetterAction(Ref.DoubleRef doubleRef2, Ref.ObjectRef<String> objectRef) {
        super(2);
        this.doubleRef = doubleRef2;
        this.stringRef = objectRef;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        double d = ((Number) o).doubleValue();
        String str = (String) o1;
        // Each call overwrites both holders, so only the latest pair is kept.
        this.doubleRef.element = d;
        this.stringRef.element = str;
        return Unit.INSTANCE;
    }
}
