/*
 * Each getter reads its field from the wrapped JSON by a fixed key on demand, with no copying or
 * checking up front. String getters give null for an absent key. Number getters give 0 when the
 * key is absent or its value does not convert to a number, so a missing number cannot be told from
 * a real zero.
 */
package app.table2;

import org.json.JSONObject;

/** The record in the id server's answer, read by name. */
public class ConfigTable {
    /**
     * Reads always go to this live object, so a change to it shows in later getter calls.
     */
    public final JSONObject json;

    public ConfigTable(JSONObject json) {
        this.json = json;
    }

    public String getAppId() {
        // The explicit null fallback replaces optString's default of the empty string.
        return json.optString("appId", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getDescription() {
        return json.optString("description", null);
    }

    public long getTimestamp() {
        return json.optLong("timestamp");
    }

    public int getVersionCode() {
        return json.optInt("versionCode");
    }

    public String getTitle() {
        return json.optString("title", null);
    }

    public int getLevel() {
        return json.optInt("level");
    }

    public int getRetryCount() {
        return json.optInt("retryCount");
    }

    public String getRegion() {
        return json.optString("region", null);
    }

    public String getChannel() {
        return json.optString("channel", null);
    }

    public String getAuthor() {
        return json.optString("author", null);
    }

    public String getUrl() {
        return json.optString("url", null);
    }

    public String getHost() {
        return json.optString("host", null);
    }

    public String getPath() {
        return json.optString("path", null);
    }

    public String getSuffix() {
        return json.optString("suffix", null);
    }

    public String getLabel() {
        return json.optString("label", null);
    }

    public String getSign() {
        return json.optString("sign", null);
    }

    public String getToken() {
        return json.optString("token", null);
    }

    public int getExtra() {
        return json.optInt("extra");
    }
}
