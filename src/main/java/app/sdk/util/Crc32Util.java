package app.sdk.util;

import java.util.zip.CRC32;

/** CRC-32 checksum of the bytes SessionCodec signs. */
public final class Crc32Util {
    private Crc32Util() {
    }

    public static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
