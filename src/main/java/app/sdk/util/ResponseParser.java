package app.sdk.util;

import app.sdk.core.account.model.DbRecord;

/** Reads the parts of a signed-in account that SessionCodec signs with. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static String getToken(DbRecord record) {
        return record.token;
    }

    public static String getPayload(DbRecord record) {
        return record.securityKey;
    }

    public static String getAccountId(DbRecord record) {
        return record.accountId;
    }
}
