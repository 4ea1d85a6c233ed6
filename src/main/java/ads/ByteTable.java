package ads;

/**
 * 字节常量表。
 */
public final class ByteTable {
    /**
     * A public array, so any code holding the reference can change its elements.
     */
    public static final byte[] bytes = new byte[]{
            69, -11, -44, 84, 68, -108, 20
    };
}
