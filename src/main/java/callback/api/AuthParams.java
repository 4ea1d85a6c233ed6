/*
 * Interface giving two string values: a patch id and a checksum.
 */
package callback.api;

public interface AuthParams {
    String getPatchId();
    String getChecksum();
}
