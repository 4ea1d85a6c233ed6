package app.wallet.mine;

/** Holder of the wallet guides' shown-flags (MMKV keys "m_i_s_w_g_1" and "m_i_s_w_g_2", written where they are read). */
public final class GuideFlags {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
