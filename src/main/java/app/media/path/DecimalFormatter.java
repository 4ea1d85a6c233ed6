/*
 * Formats a double to at most one decimal place with half-up rounding; the shared INSTANCE holds
 * no state.
 */
package app.media.path;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class DecimalFormatter {

    public static final DecimalFormatter INSTANCE = new DecimalFormatter();

    public final String format(double number) {
        // A new format is built on each call, so trailing zeros are dropped: 2.25 gives "2.3" and
        // 3.0 gives "3".
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String format = df.format(number);
        return format;
    }
}
