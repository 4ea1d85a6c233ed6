/*
 * Keeps modules in one static HashMap keyed by the string given to register; get reads the entry
 * for Class.getName() of the requested type and throws NullPointerException when none exists.
 */
package app.module.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleRegistry {

    public static final ModuleRegistry instance = new ModuleRegistry();

    // Registered modules, looked up by the class name they were registered under.
    public static HashMap<String, Module> modules = new HashMap<String, Module>();

    /**
     * Calls init on the given list in order; the parameter shadows the static map, which this
     * method neither reads nor fills.
     */
    public final void initAll(Context context, List<? extends Module> modules) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(modules, StringDecoder.decode(""));
        for (Module module : modules) {
            module.init(context);
        }
    }

    public final <T extends Module> void register(String s, T c) {
        Intrinsics.checkNotNullParameter(s, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
        // Registering the same key again replaces the earlier module.
        modules.put(s, c);
    }

    public final <T extends Module> T get(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, StringDecoder.decode(""));
        Module module = modules.get(cls.getName());
        if (module != null) {
            // The cast is unchecked, so a module registered under the wrong name fails later with
            // ClassCastException at the caller.
            return (T) module;
        }else {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
