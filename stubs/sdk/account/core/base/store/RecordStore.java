/*
 * Stand-in for the sign-in SDK's store of signed-in accounts: no account has ever signed in here, so it holds none.
 */
package sdk.account.core.base.store;

import android.content.Context;

import app.sdk.core.account.model.DbRecord;

public final class RecordStore {
    private RecordStore() {
    }

    public static DbRecord queryFirst(Context context) {
        return null;
    }
}
