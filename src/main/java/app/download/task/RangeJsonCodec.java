/*
 * Converts lists of RangeInfo records to JSON array text and back, storing each field under a
 * decoded key. fromJson merges parsed records into an optional target list through addOrUpdate,
 * which matches records by index alone. The keys written by toJson and read by fromJson must stay
 * paired for a round trip to restore every field.
 */
package app.download.task;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;

public class RangeJsonCodec {

    static {
        StringDecoder.decode("");
    }

    /**
     * A null or empty list gives "", which fromJson treats as empty and answers with null. If any
     * put throws, that record's object is never added, so the whole record is dropped rather than
     * half-written.
     */
    public static String toJson(List<RangeInfo> list) {
        if (list == null || list.size() == 0) return "";
        JSONArray result = new JSONArray();
        for (RangeInfo info : list) {
            JSONObject rangeJson = new JSONObject();
            try {
                rangeJson.put(StringDecoder.decode(""), info.index);
                rangeJson.put(StringDecoder.decode(""), info.startPos);
                rangeJson.put(StringDecoder.decode(""), info.endPos);
                rangeJson.put(StringDecoder.decode(""), info.status);
                rangeJson.put(StringDecoder.decode(""), info.retryAfter);
                rangeJson.put(StringDecoder.decode(""), info.currentByte);
                rangeJson.put(StringDecoder.decode(""), info.failNum);
                rangeJson.put(StringDecoder.decode(""), info.httpCode);
                rangeJson.put(StringDecoder.decode(""), info.startIndex);
                rangeJson.put(StringDecoder.decode(""), info.endIndex);
                rangeJson.put(StringDecoder.decode(""), info.currentIndex);
                result.put(rangeJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Returns null for empty text or an unparsable array. Otherwise it returns target, changed in
     * place, or a new list when target is null. Missing keys read as 0, so a record stored without
     * an index comes back with index 0, not -1.
     */
    public static List<RangeInfo> fromJson(List<RangeInfo> target, String json) {
        if (TextUtils.isEmpty(json)) return null;
        List<RangeInfo> result;
        try {
            JSONArray jsonRangeArray = new JSONArray(json);
            if (target == null) {
                result = new ArrayList<RangeInfo>();
            } else {
                result = target;
            }
            for (int index = 0; index < jsonRangeArray.length(); index++) {
                JSONObject rangeJson = jsonRangeArray.optJSONObject(index);
                RangeInfo range = new RangeInfo();
                range.index = rangeJson.optInt(StringDecoder.decode(""));
                range.currentByte = rangeJson.optLong(StringDecoder.decode(""));
                range.status = rangeJson.optInt(StringDecoder.decode(""));
                range.startPos = rangeJson.optLong(StringDecoder.decode(""));
                range.endPos = rangeJson.optLong(StringDecoder.decode(""));
                range.failNum = rangeJson.optInt(StringDecoder.decode(""));
                range.retryAfter = rangeJson.optLong(StringDecoder.decode(""));
                range.httpCode = rangeJson.optInt(StringDecoder.decode(""));
                range.startIndex = rangeJson.optInt(StringDecoder.decode(""));
                range.endIndex = rangeJson.optInt(StringDecoder.decode(""));
                range.currentIndex = rangeJson.optInt(StringDecoder.decode(""));
                // If two array entries share an index, the later one overwrites the earlier in the
                // result.
                addOrUpdate(result, range);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does a linear search using equals, which compares index only. A match is updated in place
     * with copyData, so other holders of that object see the new values. Otherwise the range
     * object itself is appended.
     */
    public static void addOrUpdate(List<RangeInfo> result, RangeInfo range) {
        int foundIndex = -1;
        for (int index = 0;index < result.size() ;index++) {
            if (result.get(index).equals(range)) {
                foundIndex = index;
                break;
            }
        }
        if (foundIndex == -1) {
            result.add(range);
        } else {
            result.get(foundIndex).copyData(range);
        }
    }

    /**
     * Serializable so it can be stored or passed whole. Index is its identity for equality, and -1
     * is the value before one is assigned.
     */
    public static class RangeInfo implements Serializable {
        public int index = -1;
        public long startPos;
        public long endPos;
        public long currentByte;
        public int status;
        public int failNum;
        public long retryAfter;
        public int httpCode;
        public int startIndex;
        public int endIndex;
        public int currentIndex;

        /**
         * A null argument leaves this record unchanged. All eleven fields are copied, including
         * index.
         */
        public void copyData(RangeInfo data) {
            if (data == null) return;
            this.index = data.index;
            this.startPos = data.startPos;
            this.endPos = data.endPos;
            this.currentByte = data.currentByte;
            this.status = data.status;
            this.failNum = data.failNum;
            this.retryAfter = data.retryAfter;
            this.httpCode = data.httpCode;
            this.startIndex = data.startIndex;
            this.endIndex = data.endIndex;
            this.currentIndex = data.currentIndex;
        }

        /**
         * Two records with the same index are equal whatever their other fields. Any other object
         * falls back to identity comparison.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof RangeInfo) {
                return ((RangeInfo)object).index == index;
            }
            return super.equals(object);
        }

        /**
         * Only seven fields are included. httpCode, startIndex, endIndex and currentIndex are left
         * out.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + index
                    + StringDecoder.decode("") + startPos
                    + StringDecoder.decode("") + endPos
                    + StringDecoder.decode("") + status
                    + StringDecoder.decode("") + currentByte
                    + StringDecoder.decode("") + failNum
                    + StringDecoder.decode("") + retryAfter;
        }
    }

}
