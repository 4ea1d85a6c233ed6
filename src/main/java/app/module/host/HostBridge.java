/*
 * Module with id and name getters plus a launch call taking a Context and two strings.
 */
package app.module.host;

import android.content.Context;

import app.module.core.Module;

public interface HostBridge extends Module {
    String getId();
    String getName();
    void launch(Context context, String str, String str2);
}
