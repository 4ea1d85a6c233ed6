/*
 * Builds one process-wide map by decoding every key and value of the LookupTable table: pairs of
 * characters become bytes through a 16-character alphabet, then each byte is XORed with a
 * repeating key. One extra entry holds the table version as a string. The map is built on the
 * first call only, so later calls return it unchanged even if the table or its version changes.
 */
package app.detect;

import app.strings.StringDecoder;
import app.util.lookup.LookupTable;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CachedStringMap {

    public static Map<String, String> decodedCache = null;
    public static final String xorKey = NibbleSwapper.swapNibblesToString(new byte[]{});

    /**
     * Turns each pair of characters into one byte by their positions in a
     * 16-character alphabet, then XORs the bytes with the key.
     */
    public static String unhexXor(String hexStr) {
        // Input must have even length; an odd length makes the charAt(i + 1) read go past the end
        // and throw.
        ByteArrayOutputStream raw = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            int high = StringDecoder.decode("").indexOf(hexStr.charAt(i)) << 4;
            // Example: characters at alphabet positions 4 and 1 give (4 << 4) | 1 = 0x41.
            raw.write(high | StringDecoder.decode("").indexOf(hexStr.charAt(i + 1)));
        }
        byte[] bytes = raw.toByteArray();
        int keyLen = xorKey.length();
        // The key repeats: with a key of length 3, byte 4 is XORed with key character 4 % 3 = 1.
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] = (byte)(bytes[i] ^ xorKey.charAt(i % keyLen));
        }
        return new String(bytes);
    }

    public static Map<String, String> getDecodedMap() {
        // The version and table are read on every call, though they are used only when the map is
        // first built.
        int ver = LookupTable.getVersion();
        Map<String, String> m = LookupTable.getTable();
        if (decodedCache == null) {
            synchronized (CachedStringMap.class) {
                if (decodedCache == null) {
                    // One slot beyond the table size leaves room for the version entry.
                    decodedCache = new HashMap<>(m.size() + 1);
                    Set<String> keys = m.keySet();
                    for (String k : keys) {
                        String v = m.get(k);
                        // If two encoded keys decode to the same string, the one iterated later
                        // wins.
                        decodedCache.put(unhexXor(k), unhexXor(v));
                    }
                    // Added after the table entries, so it replaces any decoded table entry with
                    // the same key.
                    decodedCache.put(StringDecoder.decode(""), String.valueOf(ver));
                }
            }
        }
        return decodedCache;
    }
}
