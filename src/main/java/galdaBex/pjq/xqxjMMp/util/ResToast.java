package galdaBex.pjq.xqxjMMp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示字符串资源的 Toast
 */
public final class ResToast {

    public static void showResToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    // Default-argument bridge: bit 2 of mask selects the short duration.
    public static void showResToast(Context context, int resId, int duration, int mask, Object marker) {
        showResToast(context, resId, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }
}
