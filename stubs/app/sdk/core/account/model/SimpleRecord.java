/*
 * Stand-in for the sign-in SDK's login answer (the account a server login returns).
 */
package app.sdk.core.account.model;

public class SimpleRecord {
}
