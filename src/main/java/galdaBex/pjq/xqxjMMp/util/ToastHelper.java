package galdaBex.pjq.xqxjMMp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示文字 Toast
 */
public final class ToastHelper {

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    // Default-argument bridge: bit 4 of mask selects the short duration.
    public static void showToast(Context context, CharSequence text, int duration, int mask, Object marker) {
        showToast(context, text, (mask & 4) != 0 ? Toast.LENGTH_SHORT : duration);
    }
}
