package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetF {
    /**
     * 0x7F0E0000 is 2131623936, and its low 16 bits are zero.
     */
    public static final int RES_7F0E0000 = 2131623936;
}
