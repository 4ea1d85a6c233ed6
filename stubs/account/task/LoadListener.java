/*
 * Stand-in for the sign-in SDK's task listener: the same listener as sdk.account.auth.core.listener.LoadListener.
 */
package account.task;

public interface LoadListener extends sdk.account.auth.core.listener.LoadListener {
}
