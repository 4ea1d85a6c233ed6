/*
 * Converts song-position data and lyric lines to and from JSON text through one stateless Codec
 * held in a static field. Song info is written by songInfoToJson and read back by parseSongInfo,
 * with parseIndex and parseTrackId as null-tolerant shortcuts over the parser. Lyric lines are
 * written by linesToJson as a JSON array serialized to a string and nested inside an object, and
 * parseLyricLines undoes both layers. The remaining methods format durations, test two texts
 * against decoded markers, add an empty entry to an object, and hand saving over to LyricLoader.
 */
package app.lyrics.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.TypeCastException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;
import app.lyric.LyricLine;
import app.lyric.LyricLoader;

public final class LyricsJson {
    public static final Codec codec;
    static {
        // The decoded results are discarded; the only state this block leaves behind is the codec
        // instance.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Codec has no fields, so this one shared instance serves every caller; the null marker
        // only selects the extra constructor.
        codec = new Codec(null);
    }

    public static final class Codec {
        /**
         * Any failure, whether malformed text or a missing or mistyped field, is caught and turned
         * into null, so callers check for null instead of catching.
         */
        public final SongInfo parseSongInfo(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String trackId = jsonObject.getString(StringDecoder.decode(""));
                Intrinsics.checkExpressionValueIsNotNull((Object) trackId, StringDecoder.decode(""));
                String text = jsonObject.getString(StringDecoder.decode(""));
                Intrinsics.checkExpressionValueIsNotNull((Object) text, StringDecoder.decode(""));
                long timeMs = (long) jsonObject.getLong(StringDecoder.decode(""));
                int index = jsonObject.getInt(StringDecoder.decode(""));
                int duration = jsonObject.getInt(StringDecoder.decode(""));
                return new SongInfo(trackId, text, timeMs, index, duration);
            } catch (Exception e) {
                return null;
            }
        }

        public final int parseIndex(String json) {
            SongInfo songInfo = parseSongInfo(json);
            // Returns -1 whenever parseSongInfo yields null.
            return songInfo != null ? songInfo.getIndex() : -1;
        }

        public final String parseTrackId(String json) {
            SongInfo songInfo = parseSongInfo(json);
            return songInfo != null ? songInfo.getTrackId() : null;
        }

        // Formats a millisecond duration, prefixing the hours when there are any.
        public final String formatTime(long millis) {
            // Rounds up to whole seconds: 1001 ms gives 2 and 0 ms gives 0. Example: 3,725,400 ms
            // becomes 3726 s, giving seconds 6, then 62 total minutes, which split into minutes 2
            // and hours 1.
            long ceil = (long) Math.ceil((double) ((((float) millis) * 1.0f) / 1000.0f));
            StringBuilder sb = new StringBuilder();
            long divisor = (long) 60;
            // Seconds within the current minute, always 0 to 59, formatted with a decoded pattern.
            int seconds = (int) (ceil % divisor);
            StringCompanionObject secondsCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
            Intrinsics.checkExpressionValueIsNotNull((Object) format, StringDecoder.decode(""));
            sb.append(format);
            // From here ceil holds total minutes rather than total seconds.
            ceil /= divisor;
            int minutes = (int) (ceil % divisor);
            if (minutes != 0) {
                StringCompanionObject minutesCompanion = StringCompanionObject.INSTANCE;
                format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
                Intrinsics.checkExpressionValueIsNotNull((Object) format, StringDecoder.decode(""));
            } else {
                // When the minutes part is zero, the text put in its place is a decoded literal
                // chosen by whether total minutes exceed 59, that is, whether an hour field will
                // follow.
                format = StringDecoder.decode(ceil > 59 ? "" : "");
            }
            sb.insert(0, format);
            // divisor is reused to hold whole hours, which are prefixed unpadded with a colon only
            // when nonzero; hours are not wrapped at 24.
            divisor = ceil / divisor;
            if (divisor != 0) {
                sb.insert(0, String.valueOf(divisor) + ":");
            }
            String result = sb.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecoder.decode(""));
            return result;
        }

        // Adds an entry with an empty value to the given JSON object text.
        public final String addPlaceholder(String json) throws JSONException {
            Intrinsics.checkParameterIsNotNull(json, StringDecoder.decode(""));
            JSONObject jsonObject = new JSONObject(json);
            // put replaces any value already under that key; text that is not a JSON object makes
            // the constructor throw JSONException.
            jsonObject.put(StringDecoder.decode(""), "");
            String result = jsonObject.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final String songInfoToJson(String trackId, String text, long timeMs, int index, int duration) throws JSONException {
            // Only the two strings are null-checked; the three numbers are stored under their own
            // decoded keys as given.
            Intrinsics.checkParameterIsNotNull(trackId, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(text, StringDecoder.decode(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), trackId);
            jsonObject.put(StringDecoder.decode(""), text);
            jsonObject.put(StringDecoder.decode(""), timeMs);
            jsonObject.put(StringDecoder.decode(""), index);
            jsonObject.put(StringDecoder.decode(""), duration);
            String result = jsonObject.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final String linesToJson(List<LyricLine> list) throws JSONException {
            // A null list gives an empty string, which parseLyricLines maps back to an empty
            // LyricLines.
            if (list == null) {
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (LyricLine lyricLine : list) {
                String text = lyricLine.getText();
                float time = lyricLine.getTime();
                JSONObject lineObject = new JSONObject();
                lineObject.put(StringDecoder.decode(""), text);
                // The time is stored as text through String.valueOf, so 12.5f becomes "12.5", and
                // parseLyricLines reads it back with Float.parseFloat.
                lineObject.put(StringDecoder.decode(""), String.valueOf(time));
                jsonArray.put(lineObject);
            }
            String arrayText = jsonArray.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) arrayText, StringDecoder.decode(""));
            // The array goes in as a string, not a nested JSONArray, so the result holds escaped
            // JSON inside a string value and readers must parse twice, as parseLyricLines does.
            jsonObject.put(StringDecoder.decode(""), arrayText);
            String result = jsonObject.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final boolean saveLyrics(Context context, String key, List<? extends LyricLine> list, String primary, String secondary) {
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(key, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(list, StringDecoder.decode(""));
            // Only context, key and list are null-checked; primary and secondary reach
            // refreshLyrics as given, and its boolean is returned unchanged. A new LyricLoader is
            // made on each call.
            return new LyricLoader().refreshLyrics(context, key, (List) list, primary, secondary);
        }

        public Codec() {
        }

        /**
         * The marker is ignored; this behaves exactly like the no-argument constructor.
         */
        public Codec(DefaultConstructorMarker marker) {
            this();
        }

        // True when the first text contains either marker or the second text starts with the prefix.
        public final boolean matchesQuery(String first, String second) {
            boolean matchesSecond = false;
            // Both the first text and each marker are lowercased before a case-sensitive contains,
            // so this test ignores case; a null or empty first text gives false.
            boolean matchesFirst = !TextUtils.isEmpty(first) && (StringsKt.contains((CharSequence) first.toLowerCase(), (CharSequence) StringDecoder.decode("").toLowerCase(), false) || StringsKt.contains((CharSequence) first.toLowerCase(), (CharSequence) StringDecoder.decode("").toLowerCase(), false));
            if (!TextUtils.isEmpty(second)) {
                String lowerSecond = second.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull((Object) lowerSecond, StringDecoder.decode(""));
                // The check is a suffix test on the lowercased second text; a null or empty second
                // text leaves matchesSecond false.
                if (StringsKt.endsWith(lowerSecond, StringDecoder.decode(""), false)) {
                    matchesSecond = true;
                }
            }
            // The result equals matchesFirst || matchesSecond.
            return (matchesFirst || matchesSecond) ? true : matchesSecond;
        }

        public final LyricLines parseLyricLines(String json) throws JSONException {
            // Null or empty text yields an empty LyricLines rather than an exception; any other
            // text must be an object whose named entry is a string holding a JSON array.
            if (TextUtils.isEmpty(json)) {
                return new LyricLines(new ArrayList<>());
            }
            JSONArray jsonArray = new JSONArray(new JSONObject(json).getString(StringDecoder.decode("")));
            List<LyricLine> lines = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object obj = jsonArray.get(i);
                if (obj != null) {
                    // Each element must be a JSON object or this cast throws ClassCastException,
                    // and a null element throws TypeCastException; time text that is not a number
                    // makes parseFloat throw NumberFormatException.
                    JSONObject jsonObject = (JSONObject) obj;
                    String text = jsonObject.getString(StringDecoder.decode(""));
                    float time = Float.parseFloat(jsonObject.getString(StringDecoder.decode("")));
                    lines.add(new LyricLine(text, time));
                } else {
                    throw new TypeCastException(StringDecoder.decode(""));
                }
            }
            return new LyricLines(lines);
        }
    }
}
