package ads;

/** Type 6: a native ad placed in a feed; it loads and shows as NativeAd does. */
public final class FeedAd extends NativeAd {
    @Override
    protected int bizType() {
        return 6;
    }
}
