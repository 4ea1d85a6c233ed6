package sdk.analytics.core.collect;

import android.os.Bundle;

/** Adds values to the extras that EventReporter collects. */
public interface Collector {
    void collect(Bundle bundle);
}
