/*
 * Stand-in for the monitoring SDK's broadcast monitor (SDK not served): the app registers its receiver;
 * with no monitoring server a broadcast it takes is not reported on.
 */
package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BroadcastMonitor {
    public final Context context;
    public RequestParams requestParams;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public BroadcastMonitor(Context context) {
        this.context = context;
    }
}
