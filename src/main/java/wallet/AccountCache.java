package wallet;

import com.weldeza.bridge.mine.bean.AccountInfo;

/** The account info last fetched from the server; AccountFetchHandler answers from it unless forced. */
public final class AccountCache {
    public static AccountInfo info;

    private AccountCache() {
    }
}
