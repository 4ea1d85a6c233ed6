/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.banner;

/** Draws a native ad as a banner; none is loaded here. */
public interface GMNativeToBannerListener {
}
