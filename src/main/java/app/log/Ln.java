package app.log;

/** The app's log switch; the start turns it off. */
public final class Ln {
    public static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
