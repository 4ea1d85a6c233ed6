/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

/** The SDK's entry: keeps what the app hands it. Its config counts as loaded at once, so no request waits. */
public class GMMediationAdSdk {
    public static GMAdConfig config;
    public static GMConfigUserInfoForSegment userInfoForSegment;
    public static GMPrivacyConfig privacyConfig;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        privacyConfig = adConfig.privacyConfig;
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    /** The config is never pending here, so a registered callback has nothing to wait for. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
        userInfoForSegment = userInfo;
    }

    public static void updatePrivacyConfig(GMPrivacyConfig config) {
        privacyConfig = config;
    }
}
