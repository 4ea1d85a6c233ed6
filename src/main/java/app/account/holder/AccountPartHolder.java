package app.account.holder;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.strings.StringDecoder;

public class AccountPartHolder {
    public static final AtomicReference<AccountPartApi> apiRef = new AtomicReference<>();

    // The api may be set only once; a second call is an error.
    @AnyThread public static void setApi(AccountPartApi api) {
        if (!apiRef.compareAndSet(null,api)) throw new AssertionError(StringDecoder.decode(""));
    }
}
