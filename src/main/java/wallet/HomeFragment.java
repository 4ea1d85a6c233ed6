package wallet;

import app.wallet.mine.WalletFragment;

/** The main window's wallet tab (AccountModule.getHomeFragment): the wallet itself, with no window of its own to close. */
public final class HomeFragment extends WalletFragment {
}
