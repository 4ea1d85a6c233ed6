/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/** What a banner request asks for. */
public class GMAdSlotBanner {
    public int bannerSize;
    public int imageWidth;
    public int imageHeight;
    public boolean allowShowCloseBtn;
    public boolean bidNotify;
    public GMAdSlotGDTOption gdtOption;
    public Object admobNativeAdOptions;
    public boolean muted;

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setBannerSize(int size) { slot.bannerSize = size; return this; }
        public Builder setImageAdSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setAllowShowCloseBtn(boolean allow) { slot.allowShowCloseBtn = allow; return this; }
        public Builder setBidNotify(boolean notify) { slot.bidNotify = notify; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setAdmobNativeAdOptions(Object options) { slot.admobNativeAdOptions = options; return this; }
        public Builder setMuted(boolean muted) { slot.muted = muted; return this; }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
