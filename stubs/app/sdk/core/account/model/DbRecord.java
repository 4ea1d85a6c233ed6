/*
 * Stand-in for the sign-in SDK's stored account: its token, account id and the key the session signature uses.
 */
package app.sdk.core.account.model;

public class DbRecord {
    public String token;
    public String accountId;
    public String securityKey;
}
