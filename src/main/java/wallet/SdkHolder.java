package wallet;

/** Holder of the sign-in SDK's stored-login key (the key itself is hidden in AccountBridge.isLoggedIn). */
public final class SdkHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
