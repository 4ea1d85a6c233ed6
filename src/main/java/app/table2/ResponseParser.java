package app.table2;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The id server's answer body: a UTF-8 JSON object whose "config" holds the record. */
public class ResponseParser {
    public final JSONObject root;

    public ResponseParser(JSONObject root) {
        this.root = root;
    }

    /** Null when the body is no JSON object. */
    public static ResponseParser parse(ByteBuffer blob) {
        byte[] bytes = new byte[blob.remaining()];
        blob.get(bytes);
        try {
            return new ResponseParser(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            return null;
        }
    }

    public ConfigTable getConfig() {
        JSONObject config = root.optJSONObject("config");
        return config != null ? new ConfigTable(config) : null;
    }
}
