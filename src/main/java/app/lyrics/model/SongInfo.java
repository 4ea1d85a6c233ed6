/*
 * Immutable record of one song position: a track id, a text, a time in milliseconds, an index and
 * a duration, compared and hashed by all five. LyricsJson.Codec.parseSongInfo builds instances
 * from JSON, and parseIndex and parseTrackId read single fields from them.
 */
package app.lyrics.model;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class SongInfo {
    public final int duration;
    public final int index;
    public final String text;
    public final long timeMs;
    public final String trackId;

    public SongInfo(String trackId, String text, long timeMs, int index, int duration) {
        // Only the two strings are checked for null; the numeric fields accept any value,
        // negatives included.
        Intrinsics.checkParameterIsNotNull(trackId, StringDecoder.decode(""));
        Intrinsics.checkParameterIsNotNull(text, StringDecoder.decode(""));
        this.trackId = trackId;
        this.text = text;
        this.timeMs = timeMs;
        this.index = index;
        this.duration = duration;
    }

    public final String getTrackId() {
        return this.trackId;
    }

    public final long getTimeMs() {
        return this.timeMs;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality needs all five fields to match, with the strings compared by content, so it
            // agrees with hashCode below.
            if (obj instanceof SongInfo) {
                SongInfo songInfo = (SongInfo) obj;
                if (Intrinsics.areEqual((Object) this.trackId, (Object) songInfo.trackId) && Intrinsics.areEqual((Object) this.text, (Object) songInfo.text)) {
                    if (this.timeMs == songInfo.timeMs) {
                        if (this.index == songInfo.index) {
                            if (this.duration == songInfo.duration) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String trackId = this.trackId;
        int i = 0;
        // Fields are combined in declaration order with the usual multiply-by-31 scheme; the null
        // branches give 0, though the constructor already bars nulls.
        int hashCode = (trackId != null ? trackId.hashCode() : 0) * 31;
        String text = this.text;
        if (text != null) {
            i = text.hashCode();
        }
        hashCode = (hashCode + i) * 31;
        long timeMs = this.timeMs;
        // The long is folded into an int by xoring its two halves: timeMs = 2^32 + 5 contributes 1
        // ^ 5 = 4.
        return ((((hashCode + ((int) (timeMs ^ (timeMs >>> 32)))) * 31) + this.index) * 31) + this.duration;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode("")).append(this.trackId).append(StringDecoder.decode("")).append(this.text).append(StringDecoder.decode("")).append(this.timeMs).append(StringDecoder.decode("")).append(this.index).append(StringDecoder.decode("")).append(this.duration).append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }
}
