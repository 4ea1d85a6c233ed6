/*
 * Drives one full-screen SDK ad for a slot through load and show. load() starts a request unless
 * one is already in flight (isLoaded). The load callback clears that flag and shows the ad when
 * showOnLoad allows. show() reports the price, attaches a fresh ShowListener and lets the subclass
 * display the ad. ShowListener holds the ad it was made for, so its close handler destroys that ad
 * and clears the field only if no newer ad has taken its place. release() destroys the ad and
 * resets the flag, so a later load() starts over.
 */
package ads;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMAdListener;
import com.bytedance.msdk.api.v2.ad.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/**
 * What the splash, interstitial, full-screen video and reward ads share: one SDK ad per slot,
 * loaded once at a time, shown when loaded (showOnLoad) or on the next load() once ready, with its
 * events reported through callbacks under the business type bizType.
 */
public abstract class FullScreenAd extends BaseAd {
    public GMFullScreenAd ad;

    /** The business ad type (AdManager.createAd) the events are reported under. */
    protected abstract int bizType();

    /**
     * Builds the SDK ad for slotId and activity; load() calls it only after destroying any earlier
     * ad.
     */
    protected abstract GMFullScreenAd newAd();

    /**
     * Displays ad, which show() has already checked is present and ready.
     */
    protected abstract void showLoaded();

    protected boolean showOnLoad() {
        return visible;
    }

    /**
     * Subclasses override this to hear more than show, click and close; RewardAd adds the reward
     * event.
     */
    protected GMAdListener newListener(final boolean preload) {
        return new ShowListener(preload);
    }

    @Override
    public void load() {
        // Without a slot or an activity (for example after release) nothing is requested.
        if (slotId == null || activity == null) return;
        // A ready ad is shown at once with preload true instead of being loaded again.
        if (isReady()) {
            show(true);
            return;
        }
        // isLoaded means a request is in flight here, so a second load() while waiting does
        // nothing.
        if (isLoaded) return;
        isLoaded = true;
        if (callbacks != null) callbacks.onLoadStart(key, slotId);
        // One SDK ad per slot: the previous one is destroyed before the new one replaces it.
        if (ad != null) ad.destroy();
        ad = newAd();
        ad.loadAd(new GMAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // Cleared before the callbacks run, so a load() made from a listener is not
                // swallowed by the in-flight check.
                isLoaded = false;
                if (callbacks != null) callbacks.onLoaded();
                if (showOnLoad()) show(false);
            }

            @Override
            public void onAdLoadFail(AdError error) {
                isLoaded = false;
                if (callbacks != null) callbacks.onLoadFailed(error);
            }
        });
    }

    public void show(boolean preload) {
        // Does nothing until the ad is loaded and ready, or once the activity is gone.
        if (ad == null || !ad.isReady() || activity == null) return;
        GMAdEcpmInfo ecpm = ad.getShowEcpm();
        if (callbacks != null) {
            callbacks.onShowStart(preload, platform(ecpm), mapAdType(bizType()), ecpm != null ? ecpm.getPreEcpm() : null,
                    ecpm != null ? ecpm.getAdNetworkRitId() : null, ecpm != null ? ecpm.getReqBiddingType() : null);
        }
        // Set just before showing, so this show's events carry this call's preload flag.
        ad.setAdListener(newListener(preload));
        showLoaded();
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public void release() {
        super.release();
        if (ad != null) ad.destroy();
        ad = null;
        isLoaded = false;
    }

    protected final String platform(GMAdEcpmInfo ecpm) {
        return mapPlatformCode(ecpm != null ? ecpm.getAdnName() : null, bizType());
    }

    /** Reports show and click with the shown ad's price; close pays out through onClose. */
    protected class ShowListener implements GMAdListener {
        protected final boolean preload;
        /**
         * Captured when the listener is built, so a later load that replaces ad does not redirect
         * this listener's events or its destroy to the newer ad.
         */
        private final GMFullScreenAd shown = ad;

        protected ShowListener(boolean preload) {
            this.preload = preload;
        }

        @Override
        public void onAdShow() {
            GMAdEcpmInfo ecpm = shown != null ? shown.getShowEcpm() : null;
            if (callbacks != null) {
                callbacks.onShow(preload, platform(ecpm), mapAdType(bizType()), null, null, null,
                        ecpm != null ? ecpm.getPreEcpm() : null, ecpm != null ? ecpm.getAdNetworkRitId() : null,
                        ecpm != null ? ecpm.getReqBiddingType() : null);
            }
        }

        @Override
        public void onAdClick() {
            GMAdEcpmInfo ecpm = shown != null ? shown.getShowEcpm() : null;
            if (callbacks != null) {
                callbacks.onClick(preload, platform(ecpm), mapAdType(bizType()), null, null, null,
                        ecpm != null ? ecpm.getPreEcpm() : null, ecpm != null ? ecpm.getAdNetworkRitId() : null,
                        ecpm != null ? ecpm.getReqBiddingType() : null);
            }
        }

        @Override
        public void onAdClosed() {
            GMAdEcpmInfo ecpm = shown != null ? shown.getShowEcpm() : null;
            if (callbacks != null) {
                callbacks.onClose(preload, platform(ecpm), mapAdType(bizType()),
                        ecpm != null ? ecpm.getPreEcpm() : null, ecpm != null ? ecpm.getAdNetworkRitId() : null,
                        ecpm != null ? ecpm.getReqBiddingType() : null);
            }
            if (shown != null) shown.destroy();
            // Cleared only when no newer ad has replaced the closed one.
            if (ad == shown) ad = null;
        }
    }
}
