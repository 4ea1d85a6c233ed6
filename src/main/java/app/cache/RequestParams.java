/*
 * Pairs two byte arrays; the first constructor argument becomes payload and the second becomes
 * extra.
 */
package app.cache;

public class RequestParams {
    public final byte[] extra;
    public final byte[] payload;

    public RequestParams(byte[] first, byte[] second) {
        this.payload = first;
        this.extra = second;
    }
}
