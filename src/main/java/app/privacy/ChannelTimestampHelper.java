package app.privacy;

import app.env.BuildFlags;
import app.storage2.MmkvStore;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.env.AppContext;

/**
 * Helper for managing channel-specific timestamp tracking.
 *
 * For channel 013, records the current time and provides a
 * check whether that record is still within a one-day window.
 */
public final class ChannelTimestampHelper {

    public static final ChannelTimestampHelper INSTANCE = new ChannelTimestampHelper();

    /**
     * Records the current timestamp for channel 013 tracking.
     * No-op for all other channels.
     */
    public final void recordChannelTimestamp() {
        if (!BuildFlags.isAvailable()) return;

        String channelId = AppContext.getChannel();
        Intrinsics.checkNotNullExpressionValue(channelId, "getChannel()");
        if (!StringsKt.endsWith(channelId, "013", false)) {
            return;
        }

        // The value is in wall-clock milliseconds and is read back under the same key by
        // wasRecordedWithinDay.
        MmkvStore.companion.encodeLong("t_r_p", System.currentTimeMillis());
    }

    /**
     * Returns true if the channel 013 timestamp was recorded
     * within the last 24 hours.
     */
    public final boolean wasRecordedWithinDay() {
        if (!BuildFlags.isAvailable()) return false;

        String channelId = AppContext.getChannel();
        Intrinsics.checkNotNullExpressionValue(channelId, "getChannel()");
        if (!StringsKt.endsWith(channelId, "013", false)) {
            return false;
        }

        // If nothing was ever recorded this yields 0, so the gap is the whole epoch time and the
        // check fails.
        long recordedTimestamp = MmkvStore.companion.decodeLongValue("t_r_p", 0L);
        // 86400000 = 24 × 60 × 60 × 1000. A clock set backwards gives a negative gap, which still
        // counts as within the day.
        return (System.currentTimeMillis() - recordedTimestamp) <= 86400000L;
    }
}
