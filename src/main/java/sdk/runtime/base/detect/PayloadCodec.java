package sdk.runtime.base.detect;

/** The events' payload encoding before Base64; the app names none, so the bytes go as they are. */
public final class PayloadCodec {
    public static byte[] encode(byte[] bytes) {
        return bytes;
    }
}
