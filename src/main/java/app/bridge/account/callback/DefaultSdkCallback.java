/*
 * User task for AccountCore that adds nothing to UserTask, so the base behavior applies.
 */
package app.bridge.account.callback;

import sdk.account.auth.core.listener.UserTask;

public final class DefaultSdkCallback extends UserTask {
}
