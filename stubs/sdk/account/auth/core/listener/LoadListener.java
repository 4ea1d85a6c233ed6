/*
 * Stand-in for the sign-in SDK's login listener: hears a login task prepare, start, succeed (with the stored record) or fail.
 */
package sdk.account.auth.core.listener;

import app.sdk.core.account.model.DbRecord;

public interface LoadListener {
    void onPrePrepare(int type);

    void onPreLogin(int type);

    void onPrepareFinish();

    void onLoginSuccess(DbRecord record);

    void onLoginFailed(int code, String message);
}
