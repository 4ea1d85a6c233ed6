/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTNativeAdView;

import java.util.List;

/** A loaded native ad. This SDK loads none, so nothing implements it here. */
public interface GMNativeAd {
    int getAdImageMode();
    String getTitle();
    String getDescription();
    String getImageUrl();
    List<String> getImageList();
    String getVideoUrl();
    boolean isReady();
    boolean isExpressAd();
    GMAdEcpmInfo getShowEcpm();
    void setNativeAdListener(GMNativeAdListener listener);
    void setUseCustomVideo(boolean useCustomVideo);
    void registerView(Activity activity, TTNativeAdView container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder);
    /** Express ads draw themselves: render() ends in the listener's onRenderSuccess, then this is the view. */
    void render();
    View getExpressView();
    void destroy();
}
