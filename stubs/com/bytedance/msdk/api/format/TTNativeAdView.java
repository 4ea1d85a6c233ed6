/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/** The root a native ad's views are registered on. */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
