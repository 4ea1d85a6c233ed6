package ads;

/**
 * How the close-button overlay sits in the window; the app has one mode, held by Holder.
 */
public final class WindowMode {
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final WindowMode DEFAULT = new WindowMode();
    }
}
