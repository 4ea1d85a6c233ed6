// Stand-in for booster-android-instrument-toast (not served here): the build-time Toast hook the code calls; it
// shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public final class ShadowToast {

    public static void show(Toast toast) {
        toast.show();
    }
}
