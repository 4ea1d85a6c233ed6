/*
 * Stand-in for the sign-in SDK's account-parts API (the interface the app may hand the SDK once).
 */
package org.n.account.parts.api;

public interface AccountPartApi {
}
