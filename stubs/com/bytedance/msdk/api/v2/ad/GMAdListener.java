/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad;

/** Hears a full-screen ad while it shows. */
public interface GMAdListener {
    void onAdShow();
    void onAdClick();
    void onAdClosed();
}
