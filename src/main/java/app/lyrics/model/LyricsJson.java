package app.lyrics.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jj.pqxYjMxYp_2;
import jj.jM.YYxM.MMMj_2;
import jj.jM.YYxM.Yj_2;
import jj.jM.YYxM.qqYqY_2;
import jj.qYMpxpMj.YYYqMYMx_2;
import jj.qYMpxpMj.YjjY_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;
import app.lyric.LyricLine;
import app.lyric.LyricLoader;

public final class LyricsJson {
    public static final Codec codec;
    static {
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
        codec = new Codec(null);
    }

    public static final class Codec {
        public final SongInfo parseSongInfo(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String trackId = jsonObject.getString(StringDecoder.decode(""));
                qqYqY_2.pqxj((Object) trackId, StringDecoder.decode(""));
                String text = jsonObject.getString(StringDecoder.decode(""));
                qqYqY_2.pqxj((Object) text, StringDecoder.decode(""));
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
            return songInfo != null ? songInfo.getIndex() : -1;
        }

        public final String parseTrackId(String json) {
            SongInfo songInfo = parseSongInfo(json);
            return songInfo != null ? songInfo.getTrackId() : null;
        }

        // Formats a millisecond duration, prefixing the hours when there are any.
        public final String formatTime(long millis) {
            long ceil = (long) Math.ceil((double) ((((float) millis) * 1.0f) / 1000.0f));
            StringBuilder sb = new StringBuilder();
            long divisor = (long) 60;
            int seconds = (int) (ceil % divisor);
            Yj_2 secondsCompanion = Yj_2.pqxj;
            String format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
            qqYqY_2.pqxj((Object) format, StringDecoder.decode(""));
            sb.append(format);
            ceil /= divisor;
            int minutes = (int) (ceil % divisor);
            if (minutes != 0) {
                Yj_2 minutesCompanion = Yj_2.pqxj;
                format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
                qqYqY_2.pqxj((Object) format, StringDecoder.decode(""));
            } else {
                format = StringDecoder.decode(ceil > 59 ? "" : "");
            }
            sb.insert(0, format);
            divisor = ceil / divisor;
            if (divisor != 0) {
                sb.insert(0, String.valueOf(divisor) + ":");
            }
            String result = sb.toString();
            qqYqY_2.pqxj((Object) result, StringDecoder.decode(""));
            return result;
        }

        // Adds an entry with an empty value to the given JSON object text.
        public final String addPlaceholder(String json) throws JSONException {
            qqYqY_2.YYxM(json, StringDecoder.decode(""));
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put(StringDecoder.decode(""), "");
            String result = jsonObject.toString();
            qqYqY_2.pqxj((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final String songInfoToJson(String trackId, String text, long timeMs, int index, int duration) throws JSONException {
            qqYqY_2.YYxM(trackId, StringDecoder.decode(""));
            qqYqY_2.YYxM(text, StringDecoder.decode(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), trackId);
            jsonObject.put(StringDecoder.decode(""), text);
            jsonObject.put(StringDecoder.decode(""), timeMs);
            jsonObject.put(StringDecoder.decode(""), index);
            jsonObject.put(StringDecoder.decode(""), duration);
            String result = jsonObject.toString();
            qqYqY_2.pqxj((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final String linesToJson(List<LyricLine> list) throws JSONException {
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
                lineObject.put(StringDecoder.decode(""), String.valueOf(time));
                jsonArray.put(lineObject);
            }
            String arrayText = jsonArray.toString();
            qqYqY_2.pqxj((Object) arrayText, StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), arrayText);
            String result = jsonObject.toString();
            qqYqY_2.pqxj((Object) result, StringDecoder.decode(""));
            return result;
        }

        public final boolean saveLyrics(Context context, String key, List<? extends LyricLine> list, String primary, String secondary) {
            qqYqY_2.YYxM(context, StringDecoder.decode(""));
            qqYqY_2.YYxM(key, StringDecoder.decode(""));
            qqYqY_2.YYxM(list, StringDecoder.decode(""));
            return new LyricLoader().refreshLyrics(context, key, (List) list, primary, secondary);
        }

        public Codec() {
        }

        public Codec(MMMj_2 marker) {
            this();
        }

        // True when the first text contains either marker or the second text starts with the prefix.
        public final boolean matchesQuery(String first, String second) {
            boolean matchesSecond = false;
            boolean matchesFirst = !TextUtils.isEmpty(first) && (YjjY_2.pqxj((CharSequence) first.toLowerCase(), (CharSequence) StringDecoder.decode("").toLowerCase(), false, 2, (Object) null) || YjjY_2.pqxj((CharSequence) first.toLowerCase(), (CharSequence) StringDecoder.decode("").toLowerCase(), false, 2, (Object) null));
            if (!TextUtils.isEmpty(second)) {
                String lowerSecond = second.toLowerCase();
                qqYqY_2.pqxj((Object) lowerSecond, StringDecoder.decode(""));
                if (YYYqMYMx_2.pqxj(lowerSecond, StringDecoder.decode(""), false, 2, null)) {
                    matchesSecond = true;
                }
            }
            return (matchesFirst || matchesSecond) ? true : matchesSecond;
        }

        public final LyricLines parseLyricLines(String json) throws JSONException {
            if (TextUtils.isEmpty(json)) {
                return new LyricLines(new ArrayList<>());
            }
            JSONArray jsonArray = new JSONArray(new JSONObject(json).getString(StringDecoder.decode("")));
            List<LyricLine> lines = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object obj = jsonArray.get(i);
                if (obj != null) {
                    JSONObject jsonObject = (JSONObject) obj;
                    String text = jsonObject.getString(StringDecoder.decode(""));
                    float time = Float.parseFloat(jsonObject.getString(StringDecoder.decode("")));
                    lines.add(new LyricLine(text, time));
                } else {
                    throw new pqxYjMxYp_2(StringDecoder.decode(""));
                }
            }
            return new LyricLines(lines);
        }
    }
}
