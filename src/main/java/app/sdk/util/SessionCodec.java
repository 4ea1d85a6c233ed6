/*
 * Produces signed session strings for outgoing requests and reads session and auth values back
 * from response headers. On the way out, buildSignedUrlFromInfo and signPayload both feed
 * buildSignedUrl. That method checksums the payload and user id, hashes the token, RSA-encrypts
 * the combination with the security key and URL-encodes the result. On the way in,
 * readSessionHeaders and readAuthHeaders split each matching header with parseParams, and
 * readAuthHeaders then decrypts the user id value and checks it with splitAndVerifyToken. The key
 * strings set in the static initializer are shared by every method, both as header parameter names
 * and as result map keys.
 */
package app.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.error.SessionException;
import app.sdk.core.account.model.DbRecord;
import app.detect.HashUtils;
import app.strings.StringDecoder;
import okhttp3.Headers;

public class SessionCodec {
    /**
     * These are set only in the static initializer; parseParams results are looked up by these
     * names, and the returned maps reuse them as keys.
     */
    public static final String tokenKey;
    public static final String sessionKey;
    public static final String timestampKey;
    public static final String userIdKey;

	static {
        StringDecoder.decrypt("");
        tokenKey = StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        userIdKey = StringDecoder.decrypt("");
        sessionKey = StringDecoder.decrypt("");
        timestampKey = StringDecoder.decrypt("");
	}

    public static String signPayload(Context context, String securityKey, String token, String userId, String payload, boolean requiresDecoding) throws SessionException {
        String message = payload;
        // When decoding is requested but the charset is rejected, the undecoded payload is signed
        // instead; its bytes then use the platform default charset, unlike buildSignedUrlFromInfo.
        if (requiresDecoding) {
            try {
                message = URLDecoder.decode(payload, StringDecoder.decrypt(""));
            } catch (UnsupportedEncodingException e) {
            }
        }

        return buildSignedUrl(context, securityKey, token, userId, message.getBytes());
    }

    public static String buildSignedUrl(Context context, String securityKey, String token, String userId, byte[] payload) throws SessionException {
        // A missing token or user id yields null rather than an exception, so callers must handle
        // both outcomes.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            return null;
        }

        long crc32 = Crc32Util.crc32(payload);
        // A negative checksum is treated as a failure signal from Crc32Util and aborts with an
        // exception.
        if (crc32 < 0) {
            throw new SessionException(StringDecoder.decrypt(""));
        }

        String encodedToken = HashUtils.hashString(token);
        if (encodedToken == null) {
            throw new SessionException(StringDecoder.decrypt(""));
        }

        long i = Crc32Util.crc32(userId.getBytes());
        if (i < 0) {
            throw new SessionException(StringDecoder.decrypt(""));
        }

        // The checksums of user id and payload are mixed into the encrypted content
        String content = StringDecoder.decrypt("") + (i ^ crc32) + StringDecoder.decrypt("") + encodedToken;
        // For example, a user id checksum of 5 and a payload checksum of 3 put 6 (5 XOR 3) into
        // the content; a null from the cipher turns into a null result.
        String encryptedCode = RsaCipher.encryptWithPublicKey(content, securityKey);
        if (encryptedCode == null) {
            return null;
        }

        String encodedUserId = null;
        String encryptedCodeUtf8 = null;
        try {
            // The token, not the user id, is URL-encoded here; the user id reaches the output only
            // through its checksum inside the encrypted content.
            encodedUserId = URLEncoder.encode(token, StringDecoder.decrypt(""));
            encryptedCodeUtf8 = URLEncoder.encode(encryptedCode, StringDecoder.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        // The result joins tokenKey, the encoded token and the encoded ciphertext with decoded
        // separator strings; an empty encoding gives null.
        return TextUtils.isEmpty(encodedUserId) || TextUtils.isEmpty(encryptedCodeUtf8) ? null : tokenKey + StringDecoder.decrypt("") +
                encodedUserId + StringDecoder.decrypt("") + StringDecoder.decrypt("") + StringDecoder.decrypt("") + encryptedCodeUtf8;
    }

	/**
	 * Unlike buildSignedUrl, any missing record field throws instead of returning null; payload
	 * must be non-null because it is converted to bytes with an explicit charset.
	 */
	public static String buildSignedUrlFromInfo(Context context, DbRecord accountInfo, String payload) throws SessionException {
        if (accountInfo == null) {
            throw new SessionException(StringDecoder.decrypt(""));
        }

        String token = ResponseParser.getToken(accountInfo);
        String securityKey = ResponseParser.getPayload(accountInfo);
        String userId = ResponseParser.getAccountId(accountInfo);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(securityKey) || TextUtils.isEmpty(userId)) {
            throw new SessionException(StringDecoder.decrypt(""));
        }

        return buildSignedUrl(context, securityKey, token, userId, payload.getBytes(Charset.forName(StringDecoder.decrypt(""))));
    }

    public static Map<String, String> readSessionHeaders(Headers headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            // All values of the named header are scanned, and when several carry a session value
            // the last one wins.
            List<String> list = headers.values(StringDecoder.decrypt(""));
            if (list != null) {
                for (String header : list) {
                    if (!TextUtils.isEmpty(header)) {
                        Map<String, String> params = parseParams(header);
                        String sessionValue = params.get(sessionKey);
                        if (!TextUtils.isEmpty(sessionValue)) {
                            map.put(sessionKey, sessionValue);
                        }
                    }
                }
            }
        }

        // On every call, and before any session value is checked, this installs a new
        // CookieManager as the process-wide default handler and clears its store.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore cookieStore = cookieManager.getCookieStore();
        cookieStore.removeAll();

        String sessionValueHeader = map.get(sessionKey);
        String mapKey;
        // Only the session entry is returned, URL-decoded; a missing session value or an
        // unsupported charset gives null.
        if (sessionValueHeader != null) {
            mapKey = sessionKey;
            try {
                map.put(mapKey, URLDecoder.decode(sessionValueHeader, StringDecoder.decrypt("")));
                return map;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public static Map<String, String> readAuthHeaders(Headers headers, String securityKey) {
        Map<String, String> hashMap = new HashMap<>();
        if (headers != null) {
            List<String> list = headers.values(StringDecoder.decrypt(""));
            if (list != null) {
                for (String header : list) {
                    if (!TextUtils.isEmpty(header)) {
                        Map<String, String> params = parseParams(header);
                        String tokenValue = params.get(tokenKey);
                        String userIdValue = params.get(userIdKey);
                        String sessionValue = params.get(sessionKey);
                        if (!TextUtils.isEmpty(tokenValue)) {
                            hashMap.put(tokenKey, tokenValue);
                        }

                        if (!TextUtils.isEmpty(userIdValue)) {
                            hashMap.put(userIdKey, userIdValue);
                        }

                        if (!TextUtils.isEmpty(sessionValue)) {
                            hashMap.put(sessionKey, sessionValue);
                        }
                    }
                }
            }
        }
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore cookieStore = cookieManager.getCookieStore();
        cookieStore.removeAll();

        String userId = hashMap.get(userIdKey);
        String token = hashMap.get(tokenKey);
        String sessionKeyHeader = hashMap.get(sessionKey);
        if (sessionKeyHeader != null) {
            try {
                hashMap.put(sessionKey, URLDecoder.decode(sessionKeyHeader, StringDecoder.decrypt("")));
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Without both a token and a user id, whatever was found (for example only a session
        // value) is returned undecrypted, or null if nothing was found.
        if (hashMap.get(tokenKey) == null || hashMap.get(userIdKey) == null) {
            if(hashMap.size() == 0) {
                return null;
            } else {
                return hashMap;
            }
        } else {
            String decodedId = null;
            try {
                // The user id value is URL-decoded, RSA-decrypted with the public security key,
                // then checked against the token; any failure drops the whole map.
                decodedId = URLDecoder.decode(userId, StringDecoder.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            String msg = RsaCipher.decryptWithPublicKey(decodedId, securityKey);
            if (msg == null) {
                return null;
            }

            String[] results = splitAndVerifyToken(msg, token);
            if (results == null) {
                return null;
            }

            // On success the timestamp is added, and the token entry is replaced by the
            // URL-decoded token returned from splitAndVerifyToken.
            String timestamp = results[1];
            hashMap.put(timestampKey, timestamp);
            String accountIdFromMsg = results[0];
            hashMap.put(tokenKey, accountIdFromMsg);
            return hashMap;
        }
    }

    /**
     * Splits a header into pairs, then each pair into a name and a value; pairs that do not split
     * into exactly two pieces are skipped, a repeated name keeps its last value, and any exception
     * yields an empty map.
     */
    public static Map<String, String> parseParams(String header) {
        if(TextUtils.isEmpty(header)) {
            return Collections.EMPTY_MAP;
        }
        try {
            String[] pairs = header.split(StringDecoder.decrypt(""));
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pairs.length; i++) {
                String pair = pairs[i];
                if (!TextUtils.isEmpty(pair)) {
                    String[] pairSegment = pair.split(StringDecoder.decrypt(""));
                    if (pairSegment != null && pairSegment.length == 2) {
                        params.put(pairSegment[0], pairSegment[1]);
                    }
                }
            }
            return params;
        } catch(Exception e) {
            return Collections.EMPTY_MAP;
        }
    }

    /**
     * Expects the decrypted message to split into at least two segments, ignoring any extra ones.
     * The first must equal the hash of the URL-decoded token and the second must be all digits; it
     * then returns the decoded token and the timestamp, otherwise null.
     */
    public static String[] splitAndVerifyToken(String encodedMsg, String encodedUserId) {
        String[] phases = null;
        String[] decodeMsg = encodedMsg.split(StringDecoder.decrypt(""));
        if (decodeMsg != null && decodeMsg.length >= 2) {
            String userId = decodeMsg[0];
            String timestamp = decodeMsg[1];
            String realUserId = null;
            try {
                realUserId = URLDecoder.decode(encodedUserId, StringDecoder.decrypt(""));
            } catch (Exception e1) {
                return phases;
            }
            if(TextUtils.isEmpty(realUserId)) {
                return null;
            }
            if (userId.equals(HashUtils.hashString(realUserId))) {
                if (TextUtils.isDigitsOnly(timestamp)) {
                    return new String[]{realUserId, timestamp};
                }
            }
        }
        return phases;
    }
}
