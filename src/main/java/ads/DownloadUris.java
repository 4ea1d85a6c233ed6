package ads;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * The app's privacy settings for the ad networks, handed to the SDK at setup and again by
 * GromoreAdManager.onStart. The app overrides none of the SDK's defaults.
 */
public final class DownloadUris extends GMPrivacyConfig {
}
