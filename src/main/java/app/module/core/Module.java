/*
 * Base type for registered modules; ModuleRegistry.initAll calls init with a Context.
 */
package app.module.core;

import android.content.Context;

public interface Module {
    void init(Context context);
}
