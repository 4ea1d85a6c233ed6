/*
 * Singleton that forwards typed lookups to ModuleRegistry.instance, so callers get the module
 * registered under the class's name or a NullPointerException.
 */
package app.module.core;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleLocator {

    public static final ModuleLocator instance = new ModuleLocator();

    public final <T extends Module> T get(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, StringDecoder.decode("EA=="));
        ModuleRegistry registry = ModuleRegistry.instance;
        return  registry.get(cls);
    }
}
