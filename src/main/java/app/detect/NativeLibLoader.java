package app.detect;

public class NativeLibLoader {

    /** Loads a native library, from an installed patch where there is one. */
    public interface Loader {
        void load(String libName);
    }
}
