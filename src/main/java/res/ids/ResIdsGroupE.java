/*
 * Two literal int constants, copied by the compiler into any class that reads them.
 */
package res.ids;

public final class ResIdsGroupE {
    public static final int idE01 = 2131951624;
    public static final int idE02 = 2131951616;
}
