package app.detect;

import java.util.Calendar;
import java.util.Random;

public class RandomDelay {

    /**
     * Generates a random delay between 2 and 179 seconds.
     */
    public static long randomDelayMillis() {
        return (new Random().nextInt(178) + 2) * 1000;
    }

    /**
     * Checks whether the current minute is near the full or half hour:
     * minutes 0-3, 27-33 or 57-60.
     */
    public static boolean isPeakMinute() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        return (minute >= 0 && minute <= 3) || ((minute >= 57 && minute <= 60) || (minute >= 27 && minute <= 33));
    }

    public static long getDelayIfPeak() {
        return isPeakMinute() ? randomDelayMillis() : 0;
    }
}
