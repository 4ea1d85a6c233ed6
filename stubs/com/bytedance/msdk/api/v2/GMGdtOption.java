/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2;

/** Options for the GDT network. */
public class GMGdtOption {
    public boolean wxInstalled;
    public String opensdkVer;
    public boolean supportH265;
    public boolean supportSplashZoomout;

    public static class Builder {
        private final GMGdtOption option = new GMGdtOption();

        public Builder setWxInstalled(boolean installed) { option.wxInstalled = installed; return this; }
        public Builder setOpensdkVer(String version) { option.opensdkVer = version; return this; }
        public Builder setSupportH265(boolean support) { option.supportH265 = support; return this; }
        public Builder setSupportSplashZoomout(boolean support) { option.supportSplashZoomout = support; return this; }

        public GMGdtOption build() {
            return option;
        }
    }
}
