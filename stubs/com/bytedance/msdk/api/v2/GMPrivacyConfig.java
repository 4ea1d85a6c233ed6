/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2;

/** What the app lets the ad networks read; the app subclasses it. */
public class GMPrivacyConfig {
}
