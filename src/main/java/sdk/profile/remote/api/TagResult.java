/*
 * Gson fills these public fields by name from the response body.
 */
package sdk.profile.remote.api;

import java.util.Map;

/** The tag server's answer. */
public class TagResult {
    public Map<String, String> tags;
    public int version;
    public String message;
    public String extra;
}
