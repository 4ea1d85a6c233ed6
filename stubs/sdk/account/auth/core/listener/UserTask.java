/*
 * Stand-in for the sign-in SDK's user-task base class: the app hands one to the SDK; its default does nothing.
 */
package sdk.account.auth.core.listener;

public class UserTask {
}
