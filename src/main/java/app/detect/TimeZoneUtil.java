/*
 * Reports the default time zone's current offset from UTC, including any daylight saving in
 * effect, in the requested unit.
 */
package app.detect;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtil {

    public static long getOffsetMillis(TimeUnit timeUnit) {
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        long nowMillis = cal.getTimeInMillis();
        int offsetMillis = timeZone.getOffset(nowMillis);
        // convert truncates, so +5:30 (19,800,000 ms) becomes 5 in HOURS.
        return timeUnit.convert(offsetMillis, TimeUnit.MILLISECONDS);
    }
}
