package app.reward2;

import android.text.format.DateUtils;

import app.storage2.MmkvStore;

/**
 * The sign-in store in MmkvStore: how many sign-in tasks were done, the time of the last sign-in
 * and whether the home lottery was closed this launch ("h_p_d_s", written by LotteryDialog).
 */
public final class LoginState {
    public static final Companion companion = new Companion();

    public static final class Companion {
        /** The home lottery was closed; it is not offered again. */
        public final boolean isLoggedIn() {
            return MmkvStore.companion.decodeBool("h_p_d_s", false);
        }

        public final int getSignCount() {
            return MmkvStore.companion.decodeInt("sign_count", 0);
        }

        /** One more sign-in task done. */
        public final void update() {
            MmkvStore.companion.encodeInt("sign_count", getSignCount() + 1);
        }

        /** The last sign-in was today. */
        public final boolean isSynced() {
            return DateUtils.isToday(MmkvStore.companion.decodeLongValue("sign_time", 0L));
        }

        public final void sync() {
            MmkvStore.companion.encodeLong("sign_time", System.currentTimeMillis());
        }

        public final void refreshSignState() {
            update();
            if (!isSynced()) {
                sync();
            }
        }

        /** Signed in today. */
        public final boolean isSignedIn() {
            return isSynced();
        }

        /** Signed in at least once. */
        public final boolean isOpen() {
            return getSignCount() > 0;
        }
    }
}
