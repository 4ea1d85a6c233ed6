package app.throttle.sync;

/** What the host app may hand the network hub: the addresses the throttled workers fetch from. */
public interface NetworkHubListener {
    String getCachedId();

    String getCacheFallbackKey();

    String getPlatformId();

    String getFallbackId();
}
