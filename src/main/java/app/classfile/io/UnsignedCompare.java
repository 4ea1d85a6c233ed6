/*
 * Compares ints and shorts as unsigned values, returning -1, 0 or 1.
 */
package app.classfile.io;

public final class UnsignedCompare {
    public static int compareUnsignedInt(int first, int second) {
        if (first == second) {
            return 0;
        }

        // Masking into a long turns -1 into 4294967295, so compareUnsignedInt(-1, 1) returns 1.
        long signedFirst = first & 0xffffffffL;
        long signedSecond = second & 0xffffffffL;

        return signedFirst < signedSecond ? -1 : 1;
    }

    public static int compareUnsignedShort(short first, short second) {
        if (first == second) {
            return 0;
        }

        int signedFirst = first & 0xffff;
        int signedSecond = second & 0xffff;

        return signedFirst < signedSecond ? -1 : 1;
    }
}
