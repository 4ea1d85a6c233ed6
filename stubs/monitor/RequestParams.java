/*
 * Stand-in for the monitoring SDK's request parameters (SDK not served): it holds the application the
 * reports would be made for.
 */
package monitor;

import android.content.Context;

public final class RequestParams {
    public final Context context;

    public RequestParams(Context context) {
        this.context = context;
    }
}
