/*
 * Declares fourteen abstract int-to-int lookups; callers pick the table by which method they call,
 * and each subclass supplies every mapping.
 */
package remap.table;

/** Maps an int id through fourteen lookup tables; IntRemapTable fills them. */
public abstract class IntRemapper {
    /**
     * Each lookup answers the mapped value for an id; how an id outside a table is handled rests
     * with the subclass.
     */
    public abstract int lookupFirst(int id);
    public abstract int lookupSecond(int id);
    public abstract int lookupThird(int id);
    public abstract int lookupFourth(int id);
    public abstract int lookupFifth(int id);
    public abstract int lookupSixth(int id);
    public abstract int lookupSeventh(int id);
    public abstract int lookupEighth(int id);
    public abstract int lookupNinth(int id);
    public abstract int lookupTenth(int id);
    public abstract int lookupEleventh(int id);
    public abstract int lookupTwelfth(int id);
    public abstract int lookupThirteenth(int id);
    public abstract int lookupFourteenth(int id);
}
