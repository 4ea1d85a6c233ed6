/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/** An express ad's listener also hears how render() ended. */
public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderSuccess(float width, float height);
    void onRenderFail(View view, String message, int code);
}
