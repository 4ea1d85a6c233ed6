package analytics.upload;

/** Answer of FallbackIdProvider.send: the id the server took, or null. */
public interface ResultCallback {
    void handler(String string);
}
