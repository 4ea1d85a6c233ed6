/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    public String appId;
    public String appName;
    public GMPrivacyConfig privacyConfig;
    public GMConfigUserInfoForSegment userInfoForSegment;
    public GMPangleOption pangleOption;
    public GMGdtOption gdtOption;
    public JSONObject customLocalConfig;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) { config.privacyConfig = privacyConfig; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) { config.userInfoForSegment = userInfo; return this; }
        public Builder setPangleOption(GMPangleOption option) { config.pangleOption = option; return this; }
        public Builder setGdtOption(GMGdtOption option) { config.gdtOption = option; return this; }
        public Builder setCustomLocalConfig(JSONObject localConfig) { config.customLocalConfig = localConfig; return this; }

        public GMAdConfig build() {
            return config;
        }
    }
}
