/*
 * Adapts the native loader interface so each load request goes through HotfixManager.loadLibrary,
 * which tries patched copies first.
 */
package app.patch.loader2;

import app.detect.NativeLibLoader;
import app.patch.loader.HotfixManager;

public final class LibraryLoadCallback implements NativeLibLoader.Loader {
    public LibraryLoadCallback(PatchHandler handler) {
    }

    @Override
    public final void load(String libName) {
        HotfixManager.loadLibrary(libName);
    }
}
