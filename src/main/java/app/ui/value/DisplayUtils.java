package app.ui.value;

import android.content.Context;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        if (dp <= 0) {
            return 0;
        }
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 1.75 is 17.5, giving 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        return sp <= 0 ? 0 : sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    // Pads single digits with a leading zero.
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    // Drops the last digit of values above 99; pads single digits with a leading zero.
    public static String trimToTwoDigits(int value) {
        if (value > 99) {
            // Only one digit goes: 1234 gives "123".
            value /= 10;
        } else if (value <= 9) {
            return "0" + value;
        }
        return String.valueOf(value);
    }
}
